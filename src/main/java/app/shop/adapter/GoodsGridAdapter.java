/*
 * Binds ShopGoodsBean cells and reports taps. setData and setList replace the rows and addData
 * appends to them. setGridMode changes how onBindViewHolder sizes the image. Each bind loads the
 * first image with Picasso, formats the prices with the shop_amount string and forwards a tap to
 * the GoodsClickListener.
 */
package app.shop.adapter;

import android.content.Context;
import android.graphics.Paint;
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

import tw.solvetro.android.bean.shop.ShopGoodsBean;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.ScreenUtils;

/**
 * Goods cells: image, name and price (sale minus discount, with the sale price struck through when
 * there is a discount). In grid mode the image is a square half the screen wide.
 */
public class GoodsGridAdapter extends RecyclerView.Adapter<GoodsGridAdapter.GoodsHolder> {

    private Context context;
    private GoodsClickListener listener;
    private List<ShopGoodsBean> list = new ArrayList<>();
    /**
     * This is false by default, which leaves the image height as the layout sets it.
     */
    private boolean gridMode;

    public GoodsGridAdapter(Context context, GoodsClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<ShopGoodsBean> list) {
        this.list = list == null ? new ArrayList<ShopGoodsBean>() : list;
        notifyDataSetChanged();
    }

    /**
     * setList is the same as setData.
     */
    public void setList(List<ShopGoodsBean> list) {
        setData(list);
    }

    public void addData(List<ShopGoodsBean> list) {
        // Rows are appended to the held list, so a list passed to setData grows too.
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
        notifyDataSetChanged();
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        final ShopGoodsBean bean = list.get(position);
        if (gridMode) {
            ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
            // Half the screen width minus 16 dp. For example, a 1080 px screen at density 3 gives
            // 540 - 48 = 492 px.
            lp.height = ScreenUtils.getScreenWidth(context) / 2 - (int) ScreenUtils.dp2px(context, 16);
            holder.image.setLayoutParams(lp);
        }
        // Only the first comma-separated image is shown. An empty field becomes a single empty
        // entry, so it falls through to the default image.
        String[] imgs = BaseUtils.isEmpty(bean.getImg()) ? new String[]{""} : bean.getImg().split(",");
        if (BaseUtils.isEmpty(imgs[0])) {
            holder.image.setImageResource(R.mipmap.ic_default_adimage);
        } else {
            Picasso.with(context).load(imgs[0]).placeholder(R.mipmap.image_loading)
                    .error(R.mipmap.ic_default_adimage).into(holder.image);
        }
        holder.name.setText(bean.getResourcesName());
        // The shown price is the sale price minus the discount. For example, 30 and 5 show 25 in
        // the shop_amount format.
        holder.price.setText(String.format(context.getString(R.string.shop_amount),
                bean.getResourcesSalePrice() - bean.getResourcesDisCountPrice()));
        // The struck-through original appears only for a positive discount; zero or less hides it.
        if (bean.getResourcesDisCountPrice() > 0) {
            holder.salePrice.setVisibility(View.VISIBLE);
            holder.salePrice.setText(String.format(context.getString(R.string.shop_amount), bean.getResourcesSalePrice()));
            // The strike flag is ORed in, so the paint's other flags are kept.
            holder.salePrice.setPaintFlags(holder.salePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.salePrice.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final bean is captured, so a tap reports the goods bound at this position.
                listener.onClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class GoodsHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView price;
        TextView salePrice;

        GoodsHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_img);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            salePrice = (TextView) itemView.findViewById(R.id.tv_sale_price);
        }
    }

    public interface GoodsClickListener {
        void onClick(ShopGoodsBean bean);
    }
}
