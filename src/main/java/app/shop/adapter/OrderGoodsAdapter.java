/*
 * Binds order items into item_order_goods rows through GoodsHolder, whose bind method OrderAdapter
 * and GoodsListAdapter2 also use. The item list and the total text are set separately, and each
 * setter redraws. Only the last row shows the total line, and only when that text is non-empty.
 */
package app.shop.adapter;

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

import tw.solvetro.android.bean.shop.ShopOrderItemBean;
import tw.solvetro.android.utils.BaseUtils;

/**
 * The goods of an order. The total line, when set, shows under the last row.
 */
public class OrderGoodsAdapter extends RecyclerView.Adapter<OrderGoodsAdapter.GoodsHolder> {

    private Context context;
    private List<ShopOrderItemBean> list = new ArrayList<>();
    /**
     * Never null, because setTotalText turns null into "", which keeps the line hidden.
     */
    private String totalText = "";

    public OrderGoodsAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<ShopOrderItemBean> list) {
        this.list = list == null ? new ArrayList<ShopOrderItemBean>() : list;
        notifyDataSetChanged();
    }

    public void setTotalText(String totalText) {
        this.totalText = totalText == null ? "" : totalText;
        notifyDataSetChanged();
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(context).inflate(R.layout.item_order_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        ShopOrderItemBean item = list.get(position);
        holder.bind(context, item.getImg(), item.getResourcesName(),
                ShopCartAdapter.propertyText(item.getProperty()), item.getUnitPrice(), item.getQuantity());
        // With three items only position 2 is last; an empty list binds no rows, so the total
        // never shows.
        boolean last = position == list.size() - 1;
        holder.total.setVisibility(last && !BaseUtils.isEmpty(totalText) ? View.VISIBLE : View.GONE);
        // The text is set even while hidden, so it is already in place when the list later
        // changes.
        holder.total.setText(totalText);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Row of layout item_order_goods, shared with the order form's goods list.
     */
    public static class GoodsHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView property;
        TextView price;
        TextView count;
        TextView total;

        public GoodsHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_img);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            property = (TextView) itemView.findViewById(R.id.tv_property);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            count = (TextView) itemView.findViewById(R.id.tv_count);
            total = (TextView) itemView.findViewById(R.id.tv_total);
        }

        /**
         * Uses only the first comma-separated URL, so "a.jpg,b.jpg" loads a.jpg. An empty img
         * shows the default image, and a failed load falls back to the same image. The price goes
         * through the shop_amount format with the unit price as a double.
         */
        void bind(Context context, String img, String goodsName, String propertyText, double unitPrice, int quantity) {
            String[] imgs = BaseUtils.isEmpty(img) ? new String[]{""} : img.split(",");
            if (BaseUtils.isEmpty(imgs[0])) {
                image.setImageResource(R.mipmap.ic_default_adimage);
            } else {
                // Scales to 200 by 200 and center-crops, filling the square and cutting off the
                // overflow.
                Picasso.with(context).load(imgs[0]).resize(200, 200).centerCrop()
                        .error(R.mipmap.ic_default_adimage).into(image);
            }
            name.setText(goodsName);
            property.setText(propertyText);
            price.setText(String.format(context.getString(R.string.shop_amount), unitPrice));
            count.setText("×" + quantity);
        }
    }
}
