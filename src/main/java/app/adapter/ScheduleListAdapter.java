/*
 * Shows the steps of a work order's progress, each with a title, date, handler name and phone
 * text. Only steps with phone text can be tapped; a tap splits that text into single numbers and
 * passes them to the listener as an array. setList keeps the caller's list, or an empty one for
 * null.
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

import tw.solvetro.android.bean.onlineReport.ScheduleBean;
import tw.solvetro.android.utils.BaseUtils;

/**
 * Progress steps of a work order: step, time, handler and phone. Tapping a step with a phone hands
 * its numbers (comma-separated in Mobile) to the listener.
 */
public class ScheduleListAdapter extends RecyclerView.Adapter<ScheduleListAdapter.StepHolder> {

    private Context context;
    private ScheduleListener listener;
    private List<ScheduleBean> list = new ArrayList<>();

    public ScheduleListAdapter(Context context, ScheduleListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<ScheduleBean> list) {
        this.list = list == null ? new ArrayList<ScheduleBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public StepHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StepHolder(LayoutInflater.from(context).inflate(R.layout.item_schedule, parent, false));
    }

    @Override
    public void onBindViewHolder(StepHolder holder, int position) {
        ScheduleBean step = list.get(position);
        holder.title.setText(step.getTitle());
        holder.date.setText(step.getDate());
        holder.name.setText(step.getName());
        final String mobile = step.getMobile();
        // Both branches reset visibility and the click listener because holders are recycled.
        // Without this, a step with no phone could keep a previous step's number or stay tappable.
        if (BaseUtils.isEmpty(mobile)) {
            holder.mobile.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
        } else {
            holder.mobile.setVisibility(View.VISIBLE);
            // The whole Mobile string is shown as it is; splitting happens only on a tap.
            holder.mobile.setText(mobile);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Splits on commas and trims each piece, keeping the order: "123, 456" yields
                    // two entries, 123 and 456.
                    List<String> phones = new ArrayList<>();
                    for (String phone : mobile.split(",")) {
                        if (!BaseUtils.isEmpty(phone.trim())) {
                            phones.add(phone.trim());
                        }
                    }
                    // The array keeps the order the numbers have in Mobile; the parameter named
                    // avatars carries these phone numbers.
                    listener.onclick(phones.toArray(new String[0]));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class StepHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView date;
        TextView name;
        TextView mobile;

        StepHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            mobile = (TextView) itemView.findViewById(R.id.tv_mobile);
        }
    }

    public interface ScheduleListener {
        void onclick(String[] avatars);
    }
}
