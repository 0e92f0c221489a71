/*
 * Lists JD parcels as cards, each with a numbered waybill header and a nested vertical list of
 * that parcel's tracks. Each PackageHolder builds its own TrackAdapter once, when the holder is
 * created. Binding only hands the bean's track list to that inner adapter, so a recycled card
 * keeps and reuses its inner list.
 */
package app.shop.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.shop.JDExpressBean;

/**
 * One card per JD parcel: its waybill number and its tracks.
 */
public class JdTracksAdapter extends RecyclerView.Adapter<JdTracksAdapter.PackageHolder> {

    private Context context;
    private List<JDExpressBean> list = new ArrayList<>();

    public JdTracksAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<JDExpressBean> list) {
        this.list = list == null ? new ArrayList<JDExpressBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public PackageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PackageHolder(LayoutInflater.from(context).inflate(R.layout.item_jd_package, parent, false));
    }

    @Override
    public void onBindViewHolder(PackageHolder holder, int position) {
        JDExpressBean bean = list.get(position);
        // The header counts from one: position 0 shows 1 before the waybill code, position 2 shows
        // 3.
        holder.waybill.setText("包裹" + (position + 1) + "  运单号：" + bean.getWaybillCode());
        holder.trackAdapter.setList(bean.getOrderTrack(), false);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * An inner, non-static class, so it can use the adapter's context for the layout manager and
     * the TrackAdapter.
     */
    class PackageHolder extends RecyclerView.ViewHolder {
        TextView waybill;
        TrackAdapter trackAdapter;

        PackageHolder(View itemView) {
            super(itemView);
            waybill = (TextView) itemView.findViewById(R.id.tv_waybill);
            RecyclerView tracks = (RecyclerView) itemView.findViewById(R.id.rv_tracks);
            tracks.setLayoutManager(new LinearLayoutManager(context));
            // With nested scrolling off, the inner list does not take part in the outer list's
            // scroll gestures.
            tracks.setNestedScrollingEnabled(false);
            trackAdapter = new TrackAdapter(context);
            tracks.setAdapter(trackAdapter);
        }
    }
}
