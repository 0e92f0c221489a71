/*
 * Binds featured rooms to horizontal cards showing a title, a price line and one picture, and
 * passes the tapped QualityRoomsBean to the listener. The price text and the picture address both
 * come from static helpers on LeaseRoomListAdapter, so card formatting follows that list's rules.
 * setList keeps the caller's list, or an empty one for null.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.Lease.QualityRoomsBean;
import tw.solvetro.android.utils.BaseUtils;

/**
 * 精品房源横向卡片：首张图片、标题和价格，点击交给RoomClickListener
 */
public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.RoomHolder> {

    public interface RoomClickListener {
        void onClick(QualityRoomsBean bean);
    }

    private Context context;
    private RoomClickListener listener;
    /**
     * Never null: the initial empty list and the null check in setList keep getItemCount from
     * failing before data arrives.
     */
    private List<QualityRoomsBean> list = new ArrayList<>();

    public RoomAdapter(Context context, RoomClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<QualityRoomsBean> list) {
        this.list = list == null ? new ArrayList<QualityRoomsBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public RoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoomHolder(LayoutInflater.from(context).inflate(R.layout.item_lease_room, parent, false));
    }

    @Override
    public void onBindViewHolder(RoomHolder holder, int position) {
        final QualityRoomsBean bean = list.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvAmount.setText(LeaseRoomListAdapter.priceText(bean.getBussType(), bean.getUnitPrice()));
        String image = LeaseRoomListAdapter.firstImage(bean.getImg());
        // With no picture address, the default lease image is loaded directly. Otherwise the same
        // default serves as the placeholder while loading and as the fallback when the load fails,
        // so the card shows the default image until, or instead of, the real one.
        if (BaseUtils.isEmpty(image)) {
            Picasso.with(context).load(R.mipmap.lease).into(holder.ivImage);
        } else {
            Picasso.with(context).load(image).placeholder(R.mipmap.lease).error(R.mipmap.lease).into(holder.ivImage);
        }
        // The listener is rebound on every bind, so a recycled card reports its current bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class RoomHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvTitle;
        TextView tvAmount;

        RoomHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAmount = itemView.findViewById(R.id.tv_amount);
        }
    }
}
