/*
 * Shows house tag names from LeaseMarkBean in a RecyclerView with the item_lease_mark layout, one
 * name per row. setData replaces the whole list.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.Lease.LeaseMarkBean;

/**
 * 房源详情的房屋标签，每行一个标签名
 */
public class LeaseMarkAdapter extends RecyclerView.Adapter<LeaseMarkAdapter.MarkHolder> {

    private Context context;
    private List<LeaseMarkBean> list = new ArrayList<>();

    public LeaseMarkAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list rather than a copy. Null becomes an empty list, so getItemCount
     * returns 0.
     */
    public void setData(List<LeaseMarkBean> list) {
        this.list = list == null ? new ArrayList<LeaseMarkBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public MarkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MarkHolder(LayoutInflater.from(context).inflate(R.layout.item_lease_mark, parent, false));
    }

    @Override
    public void onBindViewHolder(MarkHolder holder, int position) {
        // Only the name is bound; these rows have no click handling.
        holder.tvName.setText(list.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class MarkHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        MarkHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
