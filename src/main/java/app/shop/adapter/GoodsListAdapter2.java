/*
 * Shows cart items as read-only goods rows on the order form, reusing
 * OrderGoodsAdapter.GoodsHolder and the item_order_goods layout. setData swaps the list and
 * redraws, and each bind takes the spec text and per-piece price from ShopCartAdapter's static
 * helpers, so the price shown matches the cart's unit price.
 */
package app.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.shop.ShopCartInfoBean;

/**
 * The goods of the order form: image, name, chosen specs, unit price and count.
 */
public class GoodsListAdapter2 extends RecyclerView.Adapter<OrderGoodsAdapter.GoodsHolder> {

    private Context context;
    private List<ShopCartInfoBean> list = new ArrayList<>();

    public GoodsListAdapter2(Context context) {
        this.context = context;
    }

    public void setData(List<ShopCartInfoBean> list) {
        // A null list becomes an empty one, so getItemCount and binding never meet null; a
        // non-null list is stored as given.
        this.list = list == null ? new ArrayList<ShopCartInfoBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public OrderGoodsAdapter.GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderGoodsAdapter.GoodsHolder(
                LayoutInflater.from(context).inflate(R.layout.item_order_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderGoodsAdapter.GoodsHolder holder, int position) {
        ShopCartInfoBean item = list.get(position);
        holder.bind(context, item.getImg(), item.getResourcesName(),
                ShopCartAdapter.propertyText(item.getProperty()), ShopCartAdapter.unitPrice(item), item.getQuantity());
        // The shared row has a total line that OrderGoodsAdapter shows under its last row; it is
        // hidden on every bind here, which also clears visibility left on a recycled holder.
        holder.total.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
