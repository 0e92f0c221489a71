/*
 * Adapts listings (QualityRoomsBean) to a RecyclerView with the item_lease layout. setList
 * replaces the data and addList appends to it. The price text and the choice of first image come
 * from LeaseRoomListAdapter's static helpers, so both lists format them the same way. Row taps go
 * to the LeaseListItemListener with isActivity set to true.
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
 * 租售列表：每行图片、标题、户型-小区、价格和发布日期，点击行交给LeaseListItemListener
 */
public class LeaseListAdapter extends RecyclerView.Adapter<LeaseListAdapter.LeaseHolder> {

    public interface LeaseListItemListener {
        /**
         * @param isActivity 点击来自列表行本身
         */
        void onClick(QualityRoomsBean item, boolean isActivity);

        void remove(QualityRoomsBean bean);
    }

    private Context context;
    private LeaseListItemListener listener;
    private List<QualityRoomsBean> list = new ArrayList<>();

    public LeaseListAdapter(Context context, LeaseListItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Holds the caller's list itself. A later addList therefore appends into that same list
     * object, and null becomes a fresh empty list.
     */
    public void setList(List<QualityRoomsBean> list) {
        this.list = list == null ? new ArrayList<QualityRoomsBean>() : list;
        notifyDataSetChanged();
    }

    /**
     * A null argument adds nothing but still notifies. The whole-list notify redraws every row
     * rather than only the newly added range.
     */
    public void addList(List<QualityRoomsBean> list) {
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public LeaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LeaseHolder(LayoutInflater.from(context).inflate(R.layout.item_lease, parent, false));
    }

    @Override
    public void onBindViewHolder(LeaseHolder holder, int position) {
        final QualityRoomsBean bean = list.get(position);
        holder.tvTitle.setText(bean.getTitle());
        String houseType = BaseUtils.isEmpty(bean.getHouseType()) ? "" : bean.getHouseType() + "-";
        holder.tvDescribe.setText(houseType + (BaseUtils.isEmpty(bean.getCommName()) ? "" : bean.getCommName()));
        // A bussType containing 租 gives a monthly rent text. Anything else, including a null type,
        // is shown in units of ten thousand.
        holder.tvAmount.setText(LeaseRoomListAdapter.priceText(bean.getBussType(), bean.getUnitPrice()));
        holder.tvTime.setText(bean.getPubDate());
        String image = LeaseRoomListAdapter.firstImage(bean.getImg());
        // When there is no usable first image, the lease resource is still loaded through Picasso.
        // This replaces any picture a recycled holder was still showing.
        if (BaseUtils.isEmpty(image)) {
            Picasso.with(context).load(R.mipmap.lease).into(holder.ivImage);
        } else {
            Picasso.with(context).load(image).placeholder(R.mipmap.lease).error(R.mipmap.lease).into(holder.ivImage);
        }
        // Reset on every bind so the reused holder reports the bean at its current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(bean, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class LeaseHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvTitle;
        TextView tvDescribe;
        TextView tvAmount;
        TextView tvTime;

        LeaseHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDescribe = itemView.findViewById(R.id.tv_describe);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
