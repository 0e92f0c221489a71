/*
 * Shows doors in a RecyclerView, one data-bound item_open_list row per OpenBean with the door
 * name. A tap on the row passes that bean to an OnDoorClickListener. createDoorHolder builds a
 * BindingViewHolder that keeps the binding, and bindDoorHolder reads the binding back to fill the
 * row.
 */
package app.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.ItemOpenListBinding;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.OpenBean;

public class OpenAdapter extends RecyclerView.Adapter {
    /**
     * Never null, because the constructor and setDoors both use an empty list in place of null, so
     * getItemCount can call size directly.
     */
    private List<OpenBean> doors;
    private Context context;
    private OnDoorClickListener listener;

    public OpenAdapter(Context context, OnDoorClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.doors = new ArrayList<>();
    }

    public void setDoors(List<OpenBean> doors) {
        this.doors = (doors != null) ? doors : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDoorHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns BindingViewHolder objects.
        bindDoorHolder((BindingViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return doors.size();
    }


    public BindingViewHolder createDoorHolder(ViewGroup parent, int viewType) {
        ItemOpenListBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(context), R.layout.item_open_list, parent, false);
        BindingViewHolder holder = new BindingViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    public void bindDoorHolder(BindingViewHolder holder, int position) {
        ItemOpenListBinding binding = (ItemOpenListBinding) holder.getBinding();
        final OpenBean openBean = doors.get(position);
        if (openBean != null) {
            binding.tvOpenName.setText(openBean.getDoorName());
            // A new listener is made on each bind so that it captures this position's bean. The
            // listener field is used without a null check.
            binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onclick(openBean);
                }
            });
        }
    }

    public interface OnDoorClickListener {
        void onclick(OpenBean openBean);
    }
}
