/*
 * Binds a list of GoodShopBean entries to rows of a BaseAdapter list, reusing inflated rows
 * through a tag-held GoodsViewHolder whose fields xUtils fills from @ViewInject ids. getView loads
 * the first comma-separated image with Picasso, toggles the badge and countdown block from the
 * bean's "是"/"否" flags, and fills the price, title and quantity text. It also restarts a
 * per-holder GoodsCountDownTimer that writes day, hour, minute and second digits every second.
 * setGoods replaces the list, addGoods appends and prependGoods inserts at the front; each calls
 * notifyDataSetChanged so the list re-queries getCount and getView.
 */
package app.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.bean.shop.GoodShopBean;
import tw.solvetro.android.utils.BaseUtils;

public class GoodsAdapter extends BaseAdapter{

    /**
     * Backing list. The two-argument constructor and setGoods keep the caller's list object
     * itself, so addGoods and prependGoods then modify that same list.
     */
    private List<GoodShopBean> goods;

    private Context context;

    /**
     * Highest row position that has played the entry animation. Starting at 2 means rows 0 to 2
     * never animate and row 3 is the first that can.
     */
    private int lastPosition=2;
    @Override
    public int getCount() {
        // Zero when there is no list, so the list view never asks getView for a row in that state.
        return goods==null ? 0 : goods.size();
    }

    /**
     * Returns null only when the list itself is null; an out-of-range position still throws from
     * List.get.
     */
    public GoodShopBean getGood(int position){
        return goods==null?null:goods.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getGood(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public GoodsAdapter(Context context){
        this.context=context;
        goods=new ArrayList<>();
    }

    public GoodsAdapter(Context context,List<GoodShopBean> goods){
        this.context=context;
        this.goods=goods;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GoodsViewHolder holder=null;

        // A null convertView means there is no recycled row: inflate one, let xUtils fill the
        // holder's annotated fields, and store the holder as the tag so later reuse skips the view
        // lookups.
        if(convertView==null){
            holder=new GoodsViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_index_goods,null);
            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        }else {
            holder=(GoodsViewHolder)convertView.getTag();
        }

        GoodShopBean shopBean=goods.get(position);
        if(shopBean!=null){
            // An empty image string takes the else branch, which cancels any Picasso load still
            // pending for this recycled ImageView and clears it so the previous row's picture does
            // not stay visible.
            if(!BaseUtils.isEmpty(shopBean.getImg())){

                // The badge is visible only for an exact "是"; any other value, including null,
                // hides it. Both branches set visibility because the holder may come from a row
                // where the badge was shown.
                if("是".equals(shopBean.getIsBp())){
                    holder.badge.setVisibility(View.VISIBLE);
                }else {
                    holder.badge.setVisibility(View.GONE);
                }

                // Only the first comma-separated entry is loaded, so "a.jpg,b.jpg" loads a.jpg. A
                // string made only of commas, such as ",", splits to an empty array, and the else
                // branch then loads the raw string.
                String[] images=shopBean.getImg().split(",");
                if (images.length > 0) {
                    Picasso.with(context)
                            .load(images[0])
                            .placeholder(R.mipmap.loading)
                            .error(R.mipmap.ic_default_adimage)
                            .resize(500, 200)
                            .into(holder.image);
                } else {
                    Picasso.with(context)
                            .load(shopBean.getImg())
                            .placeholder(R.mipmap.loading)
                            .error(R.mipmap.ic_default_adimage)
                            .resize(500,200)
                            .into(holder.image);
                }
            }else {
                Picasso.with(context).cancelRequest(holder.image);
                holder.image.setImageDrawable(null);
                holder.badge.setVisibility(View.GONE);
            }

            // The countdown block shows when the group-buy flag is non-empty and has any value
            // other than "否".
            if(!BaseUtils.isEmpty(shopBean.getIsGroupBuy())&& !shopBean.getIsGroupBuy().equals("否")){
                holder.timeLayout.setVisibility(View.VISIBLE);
            }else {
                holder.timeLayout.setVisibility(View.GONE);
            }

            // The shown price is sale price minus discount: 199 and 20 give ￥179, printed in the
            // String.valueOf form of the getters' numeric type.
            holder.sumText.setText("￥"+String.valueOf(shopBean.getResourcesSalePrice()-shopBean.getResourcesDisCountPrice()));
            holder.titleText.setText(shopBean.getResourcesName());
            holder.bodySumText.setText("当前下单："+shopBean.getQuantity());
            // 100000000 ms is 1 day, 3 h, 46 min, 40 s. A new timer starts on every bind,
            // replacing the holder's previous one, and writes into this holder's views once per second.
            if(holder.timer!=null){
                holder.timer.cancel();
            }
            GoodsCountDownTimer goodsCountDownTimer=new GoodsCountDownTimer(100000000,1000,
                    holder.timeLayout,holder.dayText, holder.hourText, holder.minuteText, holder.secondText);
            holder.timer=goodsCountDownTimer;
            goodsCountDownTimer.start();
        }


        // Only a row further down than any row animated before gets the animation. With
        // lastPosition 5, binding row 6 animates and sets lastPosition to 6, while scrolling back
        // to row 4 plays nothing.
        if(position>lastPosition){

            Animation animation= AnimationUtils.loadAnimation(context,position>lastPosition?R.anim.up_from_bottom:R.anim.down_from_top);
            convertView.startAnimation(animation);
            lastPosition=position;
        }
        return convertView;
    }

    public void setGoods(List<GoodShopBean> goods){
        // Null becomes an empty list, so getCount and the add methods never see null.
        this.goods=goods==null?new ArrayList<GoodShopBean>():goods;
        notifyDataSetChanged();
    }

    public void addGoods(List<GoodShopBean> goods){
        if(this.goods==null){
            this.goods=new ArrayList<GoodShopBean>();
        }
        // Appends to the current list; a null argument adds nothing but still triggers a refresh.
        this.goods.addAll(goods==null?new ArrayList<GoodShopBean>():goods);
        notifyDataSetChanged();
    }

    public void prependGoods(List<GoodShopBean> goods){
        if(this.goods==null){
            this.goods=new ArrayList<GoodShopBean>();
        }
        // Inserts the new items before the existing ones and keeps their order: [c,d] prepended to
        // [a,b] gives [c,d,a,b].
        this.goods.addAll(0,goods==null?new ArrayList<GoodShopBean>():goods);
        notifyDataSetChanged();
    }

    /**
     * Per-row view cache stored as the row's tag; each annotation names the layout id that xUtils
     * injects into the field.
     */
    static final class GoodsViewHolder{

        @ViewInject(R.id.iv_image)
        ImageView image;

        @ViewInject(R.id.tv_body_sum)
        TextView bodySumText;

        @ViewInject(R.id.tv_sum)
        TextView sumText;

        @ViewInject(R.id.tv_goods_title)
        TextView titleText;

        @ViewInject(R.id.ll_time)
        LinearLayout timeLayout;

        @ViewInject(R.id.tv_day)
        TextView dayText;

        @ViewInject(R.id.tv_hours)
        TextView hourText;

        @ViewInject(R.id.tv_min)
        TextView minuteText;

        @ViewInject(R.id.tv_second)
        TextView secondText;

        @ViewInject(R.id.iv_goods)
        ImageView badge;

        /**
         * Countdown currently writing into this row's time views. getView cancels it before
         * starting a new one, so a recycled row never has two timers updating it.
         */
        GoodsCountDownTimer timer;
    }

    /**
     * CountDownTimer that writes the remaining time into the day, hour, minute and second
     * TextViews it was given, and hides their container when the time runs out.
     */
    private class GoodsCountDownTimer extends CountDownTimer {

        private LinearLayout container;
        private TextView dayView;// 天
        private TextView hourView;// 时
        private TextView minuteView;// 分
        private TextView secondView;// 秒

        GoodsCountDownTimer(long millisInFuture, long countDownInterval,
                            LinearLayout container, TextView dayView, TextView hourView,
                            TextView minuteView, TextView secondView) {

            super(millisInFuture, countDownInterval);

            this.container = container;
            this.dayView = dayView;
            this.hourView = hourView;
            this.minuteView = minuteView;
            this.secondView = secondView;

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each unit is the remainder left after the larger units, divided by its own length.
            // For 90061000 ms: 1 day, then 3661000 ms left gives 1 hour, 61000 ms left gives 1
            // minute, and 1000 ms gives 1 second.
            long day = millisUntilFinished / (24 * 60 * 60 * 1000);

            long hour = (millisUntilFinished % (24 * 60 * 60 * 1000))
                    / (1000 * 60 * 60);

            long minute = ((millisUntilFinished % (24 * 60 * 60 * 1000)) % (1000 * 60 * 60))
                    / (1000 * 60);

            long second = (((millisUntilFinished % (24 * 60 * 60 * 1000)) % (1000 * 60 * 60)) % (1000 * 60))
                    / (1000);

            // Plain numbers without zero padding, so 5 seconds shows "5", not "05".
            dayView.setText(day + "");
            hourView.setText(hour + "");
            minuteView.setText(minute + "");
            secondView.setText(second + "");

        }

        /**
         * Hides the whole time block instead of leaving the last digits on screen.
         */
        @Override
        public void onFinish() {
            //此处设置结束显示状态
            container.setVisibility(View.GONE);
        }
    }
}
