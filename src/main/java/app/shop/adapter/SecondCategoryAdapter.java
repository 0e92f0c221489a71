/*
 * Lists second-level categories, each row with its type name, a more link and a two-column grid of
 * its goods. Every CategoryHolder creates one GoodsGridAdapter when it is built and passes that
 * grid's goods taps on to this adapter's listener. The caller therefore gets both more clicks and
 * goods clicks through a single GoodsClickListener.
 */
package app.shop.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.shop.SecondCategoriesGoodsBean;
import tw.solvetro.android.bean.shop.ShopGoodsBean;

/**
 * Second-level categories, each with a "更多" link and a small two-column grid of its goods.
 */
public class SecondCategoryAdapter extends RecyclerView.Adapter<SecondCategoryAdapter.CategoryHolder> {

    private Context context;
    private GoodsClickListener listener;
    private List<SecondCategoriesGoodsBean> list = new ArrayList<>();

    public SecondCategoryAdapter(Context context, GoodsClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<SecondCategoriesGoodsBean> list) {
        this.list = list == null ? new ArrayList<SecondCategoriesGoodsBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(context).inflate(R.layout.item_second_category, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        final SecondCategoriesGoodsBean bean = list.get(position);
        holder.typeName.setText(bean.getResourcesTypeName());
        // Reset on every bind so a recycled row reports its current category, not the one it
        // showed first.
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMoreClick(bean);
            }
        });
        // Only the grid's data is swapped; the grid and its adapter stay with the holder.
        holder.goodsAdapter.setData(bean.getResources());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class CategoryHolder extends RecyclerView.ViewHolder {
        TextView typeName;
        TextView more;
        GoodsGridAdapter goodsAdapter;

        CategoryHolder(View itemView) {
            super(itemView);
            typeName = (TextView) itemView.findViewById(R.id.tv_type_name);
            more = (TextView) itemView.findViewById(R.id.tv_more);
            RecyclerView goods = (RecyclerView) itemView.findViewById(R.id.rv_goods);
            // Two columns: five goods fill three rows, with the last row half full.
            goods.setLayoutManager(new GridLayoutManager(context, 2));
            // The grid then does not scroll on its own; it moves with the outer list.
            goods.setNestedScrollingEnabled(false);
            // Turns GoodsGridAdapter's own callback into onGoodsClick on the listener given to
            // this adapter's constructor.
            goodsAdapter = new GoodsGridAdapter(context, new GoodsGridAdapter.GoodsClickListener() {
                @Override
                public void onClick(ShopGoodsBean goodsBean) {
                    listener.onGoodsClick(goodsBean);
                }
            });
            goods.setAdapter(goodsAdapter);
        }
    }

    public interface GoodsClickListener {

        void onMoreClick(SecondCategoriesGoodsBean bean);

        void onGoodsClick(ShopGoodsBean bean);
    }
}
