/*
 * Shows JDExpressBean.OrderTrack entries newest first, reusing TraceAdapter.TraceHolder and layout
 * item_trace so both timelines look the same. setList copies the tracks, reverses the copy and, if
 * asked, trims it to one entry. onBindViewHolder joins the operation remark and operator name and
 * passes them to TraceHolder.bind.
 */
package app.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tw.solvetro.android.bean.shop.JDExpressBean;
import tw.solvetro.android.utils.BaseUtils;

/**
 * The tracks of one JD parcel as a timeline, newest first.
 */
public class TrackAdapter extends RecyclerView.Adapter<TraceAdapter.TraceHolder> {

    private Context context;
    private List<JDExpressBean.OrderTrack> list = new ArrayList<>();

    public TrackAdapter(Context context) {
        this.context = context;
    }

    /**
     * latestOnly true keeps just the newest track, for a compact parcel card.
     */
    public void setList(List<JDExpressBean.OrderTrack> tracks, boolean latestOnly) {
        list = tracks == null ? new ArrayList<JDExpressBean.OrderTrack>() : new ArrayList<>(tracks);
        Collections.reverse(list);
        if (latestOnly && list.size() > 1) {
            // subList gives a one-element view of the reversed copy, which is the newest track;
            // with latestOnly set and only one track, nothing is cut.
            list = list.subList(0, 1);
        }
        notifyDataSetChanged();
    }

    @Override
    public TraceAdapter.TraceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TraceAdapter.TraceHolder(LayoutInflater.from(context).inflate(R.layout.item_trace, parent, false));
    }

    @Override
    public void onBindViewHolder(TraceAdapter.TraceHolder holder, int position) {
        JDExpressBean.OrderTrack track = list.get(position);
        // With an operator name, the remark becomes remark（name） in full-width parentheses;
        // without one, the remark is shown alone.
        String remark = BaseUtils.isEmpty(track.getOpeName()) ? track.getOpeRemark()
                : track.getOpeRemark() + "（" + track.getOpeName() + "）";
        holder.bind(context, position == 0, position == list.size() - 1, track.getOpeTitle(), remark, track.getOpeTime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
