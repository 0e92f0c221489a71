/*
 * Shows refund and return steps with TraceAdapter's holder and the item_trace layout, passing each
 * step's title, remark and date in list order. The holder is also told whether a row is the first
 * and whether it is the last in the list. With a single step, both flags are true for that row.
 */
package app.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.shop.ReturnInfoBean;

/**
 * Refund/return steps as a timeline, in the order the server lists them (newest first).
 */
public class ReturnInfoAdapter extends RecyclerView.Adapter<TraceAdapter.TraceHolder> {

    private Context context;
    private List<ReturnInfoBean> list = new ArrayList<>();

    public ReturnInfoAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<ReturnInfoBean> list) {
        // null becomes an empty list, which shows no steps.
        this.list = list == null ? new ArrayList<ReturnInfoBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public TraceAdapter.TraceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TraceAdapter.TraceHolder(LayoutInflater.from(context).inflate(R.layout.item_trace, parent, false));
    }

    @Override
    public void onBindViewHolder(TraceAdapter.TraceHolder holder, int position) {
        ReturnInfoBean step = list.get(position);
        holder.bind(context, position == 0, position == list.size() - 1, step.getTitle(), step.getRemark(),
                step.getCreateDate());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
