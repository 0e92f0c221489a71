/*
 * Shows work orders in a RecyclerView and passes the tapped AllWorkBean to the OnItemClickListener
 * given at construction. setList replaces the rows with a private copy of the given list, and
 * addList appends to that copy. Both then redraw the whole list, and each bind fills the row
 * holder's four cached text views from the bean at that position.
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

import tw.solvetro.android.bean.Allwork.AllWorkBean;

/**
 * Work orders, one row each: content, date, state and whether it has been rated; a tap opens it.
 */
public class AllWorkAdapter extends RecyclerView.Adapter<AllWorkAdapter.WorkHolder> {

    private Context context;
    private OnItemClickListener listener;
    private List<AllWorkBean> list = new ArrayList<>();

    public AllWorkAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<AllWorkBean> list) {
        // Copying the list means later changes to the caller's list do not reach the adapter.
        // addList therefore appends to this copy, never to the caller's list. A null list gives an
        // empty list.
        this.list = list == null ? new ArrayList<AllWorkBean>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void addList(List<AllWorkBean> list) {
        if (list != null) {
            this.list.addAll(list);
        }
        // Refreshes even when list is null, which leaves the rows unchanged but redraws them.
        notifyDataSetChanged();
    }

    @Override
    public WorkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WorkHolder(LayoutInflater.from(context).inflate(R.layout.item_all_work, parent, false));
    }

    @Override
    public void onBindViewHolder(WorkHolder holder, int position) {
        final AllWorkBean bean = list.get(position);
        holder.content.setText(bean.getIncidentContent());
        holder.date.setText(bean.getIncidentDate());
        holder.state.setText(bean.getState());
        // Only the value 1 shows as rated. Any other value, such as 0, shows as unrated.
        holder.evaluate.setText(bean.getHasEvaluate() == 1 ? "已评价" : "未评价");
        // A new listener is set on every bind, replacing the previous one, so a recycled row
        // always reports the bean it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so the constructor needs a non-null
                // listener or a tap throws.
                listener.onClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class WorkHolder extends RecyclerView.ViewHolder {
        TextView content;
        TextView date;
        TextView state;
        TextView evaluate;

        WorkHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            state = (TextView) itemView.findViewById(R.id.tv_state);
            evaluate = (TextView) itemView.findViewById(R.id.tv_evaluate);
        }
    }

    public interface OnItemClickListener {
        void onClick(AllWorkBean bean);
    }
}
