/*
 * Lists PreventBean car spaces in a RecyclerView through data binding with item_prevent. Each row
 * shows the car sign and a selected or unselected icon chosen by getStatus. A tap passes the bean
 * to the PreventClickListener. The public createHolder and bindHolder do the real work, and the
 * RecyclerView overrides only delegate to them.
 */
package app.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ItemPreventBinding;
import tw.solvetro.android.bean.PreventBean;

/**
 * List of the user's car spaces in the arm/disarm dialog. The chosen space (status true) shows the
 * selected mark; a tap reports the space to the listener.
 */
public class PreventAdapter extends RecyclerView.Adapter {

    private List<PreventBean> prevents;
    private Context context;
    private PreventClickListener listener;

    public PreventAdapter(Context context, PreventClickListener listener) {
        this.context = context;
        this.listener = listener;
        prevents = new ArrayList<>();
    }

    /**
     * Keeps the caller's list. A change to a bean's status shows only after a rebind, such as
     * another setPrevents.
     */
    public void setPrevents(List<PreventBean> list) {
        this.prevents = list == null ? new ArrayList<PreventBean>() : list;
        notifyDataSetChanged();
    }

    /**
     * Stores the binding on the holder so bindHolder can get the generated views back without
     * findViewById.
     */
    public BindingViewHolder createHolder(ViewGroup parent, int viewType) {
        ItemPreventBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_prevent, parent, false);
        BindingViewHolder holder = new BindingViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    /**
     * Expects a holder made by createHolder; the cast to ItemPreventBinding fails for a holder
     * carrying any other binding.
     */
    public void bindHolder(BindingViewHolder holder, int position) {
        ItemPreventBinding binding = (ItemPreventBinding) holder.getBinding();
        final PreventBean prevent = prevents.get(position);
        binding.tvCarSign.setText(prevent.getCarSign());
        // A status of true shows group_select and false shows group_unselect.
        binding.ivStatus.setImageResource(prevent.getStatus() ? R.mipmap.group_select : R.mipmap.group_unselect);
        // Reset on every bind so a reused holder reports the space at its current position.
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPreventClick(prevent);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BindingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return prevents.size();
    }

    public interface PreventClickListener {
        void onPreventClick(PreventBean bean);
    }
}
