/*
 * Lists QualityRoomsBean listings in a vertical RecyclerView using item_lease and reports row taps
 * to a GoodsClickListener with the tapped bean. It also holds two package-level static helpers,
 * priceText and firstImage. LeaseListAdapter calls them too, so changing them changes both lists.
 * setList replaces the data and addList appends to it.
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
 * 房源纵向列表（推荐房源、更多房源）：图片、标题、户型-小区、价格和发布日期
 */
public class LeaseRoomListAdapter extends RecyclerView.Adapter<LeaseRoomListAdapter.RoomHolder> {

    public interface GoodsClickListener {
        void onClick(QualityRoomsBean bean);
    }

    private Context context;
    private GoodsClickListener listener;
    private List<QualityRoomsBean> list = new ArrayList<>();

    public LeaseRoomListAdapter(Context context, GoodsClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Holds the caller's list itself, so addList below appends into that same object.
     */
    public void setList(List<QualityRoomsBean> list) {
        this.list = list == null ? new ArrayList<QualityRoomsBean>() : list;
        notifyDataSetChanged();
    }

    public void addList(List<QualityRoomsBean> list) {
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 出租（类型含“租”）显示“元/月”，出售按万元显示
     */
    static String priceText(String bussType, double price) {
        // Rent example: bussType 出租 with price 2500 goes through double2Point2 and then
        // doubleTrans1 before 元/月 is appended.
        if (!BaseUtils.isEmpty(bussType) && bussType.contains("租")) {
            return BaseUtils.doubleTrans1(BaseUtils.double2Point2(price)) + "元/月";
        }
        // Sale example: a price of 1500000 is divided by 10000 to give 150, which gets the same
        // formatting plus the 万 suffix. A null or empty bussType also takes this branch.
        return BaseUtils.doubleTrans1(BaseUtils.double2Point2(price / 10000)) + "万";
    }

    /**
     * 图片字段以逗号分隔，取第一张
     */
    static String firstImage(String images) {
        // Null or empty input returns an empty string, so callers fall back to the default
        // picture.
        if (BaseUtils.isEmpty(images)) {
            return "";
        }
        // Example: "a.jpg, b.jpg" gives "a.jpg"; trim removes spaces around the first entry.
        return images.split(",")[0].trim();
    }

    @Override
    public RoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoomHolder(LayoutInflater.from(context).inflate(R.layout.item_lease, parent, false));
    }

    @Override
    public void onBindViewHolder(RoomHolder holder, int position) {
        final QualityRoomsBean bean = list.get(position);
        holder.tvTitle.setText(bean.getTitle());
        String houseType = BaseUtils.isEmpty(bean.getHouseType()) ? "" : bean.getHouseType() + "-";
        holder.tvDescribe.setText(houseType + (BaseUtils.isEmpty(bean.getCommName()) ? "" : bean.getCommName()));
        holder.tvAmount.setText(priceText(bean.getBussType(), bean.getUnitPrice()));
        holder.tvTime.setText(bean.getPubDate());
        String image = firstImage(bean.getImg());
        // An empty result loads the lease resource, so a recycled holder never keeps the previous
        // listing's picture. A URL that fails to load falls back to the same resource.
        if (BaseUtils.isEmpty(image)) {
            Picasso.with(context).load(R.mipmap.lease).into(holder.ivImage);
        } else {
            Picasso.with(context).load(image).placeholder(R.mipmap.lease).error(R.mipmap.lease).into(holder.ivImage);
        }
        // The listener is set on every bind, and bean is the one at the position just bound.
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
        TextView tvDescribe;
        TextView tvAmount;
        TextView tvTime;

        RoomHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDescribe = itemView.findViewById(R.id.tv_describe);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
