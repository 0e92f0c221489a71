/*
 * Shows a list of ExpressBean.Trace steps in a RecyclerView, newest at the top. setList copies the
 * given steps, reverses the copy and notifies the adapter. onBindViewHolder then reads each step's
 * station, remark and time and hands them, with two position flags, to TraceHolder.bind, which
 * styles the row. TraceHolder is public and static, so another adapter can reuse the same row
 * layout and binding.
 */
package app.shop.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tw.solvetro.android.bean.shop.ExpressBean;
import tw.solvetro.android.utils.BaseUtils;

/**
 * Courier tracking steps as a timeline, newest first; the newest step is highlighted.
 */
public class TraceAdapter extends RecyclerView.Adapter<TraceAdapter.TraceHolder> {

    private Context context;
    /**
     * The adapter's own copy, kept in display order with the newest first; it starts empty, so
     * getItemCount returns 0 until setList runs.
     */
    private List<ExpressBean.Trace> list = new ArrayList<>();

    public TraceAdapter(Context context) {
        this.context = context;
    }

    /**
     * The courier lists the steps oldest first.
     */
    public void setList(List<ExpressBean.Trace> traces) {
        // Copying keeps the caller's list from being reversed in place, and a null argument gives
        // an empty list.
        list = traces == null ? new ArrayList<ExpressBean.Trace>() : new ArrayList<>(traces);
        Collections.reverse(list);
        notifyDataSetChanged();
    }

    @Override
    public TraceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TraceHolder(LayoutInflater.from(context).inflate(R.layout.item_trace, parent, false));
    }

    @Override
    public void onBindViewHolder(TraceHolder holder, int position) {
        ExpressBean.Trace trace = list.get(position);
        // Position 0 is the newest step and the final position is the oldest. With three steps
        // given oldest first as A, B, C, the rows are C, B, A: C gets the yellow dot and text, and
        // A hides its connector. A single step is both newest and last.
        holder.bind(context, position == 0, position == list.size() - 1,
                trace.getAcceptStation(), trace.getRemark(), trace.getAcceptTime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Row of layout item_trace, shared by the JD track lists.
     */
    public static class TraceHolder extends RecyclerView.ViewHolder {
        View dot;
        View line;
        TextView content;
        TextView remark;
        TextView time;

        public TraceHolder(View itemView) {
            super(itemView);
            dot = itemView.findViewById(R.id.view_dot);
            line = itemView.findViewById(R.id.view_line);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            remark = (TextView) itemView.findViewById(R.id.tv_remark);
            time = (TextView) itemView.findViewById(R.id.tv_time);
        }

        void bind(Context context, boolean newest, boolean last, String contentText, String remarkText, String timeText) {
            dot.setBackgroundResource(newest ? R.drawable.shape_round_yellow_deliver : R.drawable.shape_round_gray);
            // INVISIBLE rather than GONE hides the connector below the oldest step while keeping
            // the row's layout space.
            line.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
            content.setText(contentText);
            content.setTextColor(ContextCompat.getColor(context, newest ? R.color.color_yellow : R.color.black));
            remark.setText(remarkText);
            remark.setVisibility(BaseUtils.isEmpty(remarkText) ? View.GONE : View.VISIBLE);
            time.setText(timeText);
        }
    }
}
