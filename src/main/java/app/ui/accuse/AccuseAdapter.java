/*
 * Backs a RecyclerView of accusation types, one data-bound row per AccuseBean. onCreateViewHolder
 * and onBindViewHolder hand off to createHolder and bindHolder, which inflate the item binding and
 * set the type name and button click. A button tap passes the row's bean to the
 * OnAccuseClickListener given at construction.
 */
package app.ui.accuse;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BindingViewHolder;

import app.databinding.ItemAccuseBinding;

import tw.solvetro.android.bean.Accuse.AccuseBean;

public class AccuseAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<AccuseBean> accuses;
    private OnAccuseClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place holders are made.
        bindHolder((BindingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public AccuseAdapter(Context context, OnAccuseClickListener listener) {
        this.context = context;
        this.listener = listener;
        accuses = new ArrayList<>();
    }

    public void setAccuses(List<AccuseBean> accuses) {
        // A null argument becomes an empty list, so getItemCount and bindHolder get a list to
        // read.
        this.accuses = accuses == null ? new ArrayList<AccuseBean>() : accuses;
        notifyDataSetChanged();
    }

    public BindingViewHolder createHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row takes its layout params from
        // the RecyclerView, which adds the row itself.
        ItemAccuseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_accuse, parent, false);
        BindingViewHolder holder = new BindingViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    public void bindHolder(BindingViewHolder holder, int position) {
        final ItemAccuseBinding binding = (ItemAccuseBinding) holder.getBinding();
        final AccuseBean accuse = accuses.get(position);
        if (accuse != null) {
            binding.typeName.setText(accuse.getTypeName());
        }

        // The listener is set even when the bean is null, in which case a tap passes null to
        // onclick.
        binding.accuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onclick(accuse);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give zero rows.
        return accuses == null || accuses.size() == 0 ? 0 : accuses.size();
    }

    public interface OnAccuseClickListener {
        void onclick(AccuseBean accuseBean);
    }
}
