/*
 * Feeds a ListView-style list of lease house rows, one row per LeaseHouseInfoBean. getView reuses
 * recycled rows through a view holder stored in the row's tag, fills title, date, price,
 * description and first image from the bean, and animates rows as they first appear further down.
 * The list can be replaced with setData or extended with addData, each followed by
 * notifyDataSetChanged so the list redraws.
 */
package jn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.bean.LeaseHouseInfoBean;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.DateUtils;

public class LeaseHouseAdapter extends BaseAdapter {

    private List<LeaseHouseInfoBean> houses;
    private Context context;

    /**
     * Highest row index that has animated so far; starting at 2 means rows 0 to 2 never animate.
     */
    private int lastPosition = 2;

    @Override
    public Object getItem(int position) {
        // Same null handling as getBean.
        return getBean(position);
    }

    public LeaseHouseAdapter(Context context){
        this.context=context;
        houses = new ArrayList<>();
    }

    public LeaseHouseAdapter(Context context,List<LeaseHouseInfoBean> houses) {
        this.context = context;
        // Keeps the caller's list by reference; a null list gives a count of 0.
        this.houses = houses;
    }

    @Override
    public int getCount() {
        return houses==null?0:houses.size();
    }

    public LeaseHouseInfoBean getBean(int i) {
        // Null only when the list is null; an index outside the list throws.
        return houses == null ? null : houses.get(i);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LeaseHouseViewHolder holder;
        if (view == null){
            holder=new LeaseHouseViewHolder();
            view= LayoutInflater.from(context).inflate(R.layout.item_lease,null);
            // xUtils fills the holder's annotated fields from the views with matching ids in the
            // new row.
            x.view().inject(holder,view);
            // The holder rides on the row's tag so a recycled row skips the lookup in the else
            // branch.
            view.setTag(holder);
        }else {
            holder= (LeaseHouseViewHolder) view.getTag();
        }
        LeaseHouseInfoBean bean=houses.get(i);
        if (null!=bean){
            holder.tvTitle.setText(bean.getTitle());
            //发布时间
             if (bean.getRegisterDate().contains("/")){
                 // A date containing "/" is parsed with slashes, any other with dashes; either way
                 // only the year, month and day part is shown, keeping the same separator.
                 holder.tvTime.setText(DateUtils.ConvertTime(bean.getRegisterDate(),"yyyy/MM/dd HH:mm:ss","yyyy/MM/dd"));
             }else {
                 holder.tvTime.setText(DateUtils.ConvertTime(bean.getRegisterDate(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"));
             }
            //租金
            if (bean.getBussType().equals("租售")){
                float rent=bean.getRent();
                // The cast drops the fraction, e.g. a rent of 1500.9 shows as "1500元".
                holder.tvAmount.setText((int) (rent) +"元");
            }else {
                float amount=bean.getAmount();
                holder.tvAmount.setText((int) (amount) +"元");
            }
            //描述（房型+小区名）
            String  type = BaseUtils.isEmpty(bean.getHouseType()) ? "" : bean.getHouseType()+"-";
            // An empty house type leaves only the community name; otherwise the two are joined
            // with "-".
            holder.tvDescribe.setText(type+bean.getCommName());
            //图片
            ImageOptions options1 = new ImageOptions.Builder()
                    .setLoadingDrawableId(R.mipmap.loading)
                    .setFailureDrawable(null)
                    .build();
            String img = "";
            String s=bean.getImg();
            if (!BaseUtils.isEmpty(s)){
                // Only the first comma-separated entry is used; for a value of "," split returns
                // an empty array, img stays empty and the default image is shown.
                String[] imgs=s.split(",");
                if (imgs.length>0){
                    img=imgs[0];
                }
            }
            if (!BaseUtils.isEmpty(img)) {
                // A relative path holding "Administration" has everything before its first
                // "Administration" replaced with the part of SERVICE_WEB_URL before its own
                // "Administration", e.g. "../Administration/a.jpg" becomes that service prefix
                // followed by "Administration/a.jpg".
                if (!img.contains("http") && img.contains("Administration")) {
                    //相对路径：前缀替换为服务地址
                    img = new StringBuilder(img).replace(0, img.split("Administration")[0].length(), x.app().getString(R.string.SERVICE_WEB_URL).split("Administration")[0]).toString();
                }
                // Picasso shows the loading image meanwhile, falls back to the default image on
                // error, and scales the result to 160 by 120 pixels.
                Picasso.with(context).load(img).placeholder(R.mipmap.loading).error(R.mipmap.ic_default_adimage).resize(160,120).into(holder.ivImage);
            }else {
                Picasso.with(context).load(R.mipmap.ic_default_adimage).into(holder.ivImage);
            }
        }
        if (i > lastPosition) {
            // Inside this branch the test is already true, so up_from_bottom is the animation
            // loaded.
            view.startAnimation(AnimationUtils.loadAnimation(context, (i > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top));
            // Raising the mark means scrolling back to earlier rows, e.g. from row 5 to row 3,
            // plays no animation.
            lastPosition = i;
        }
        return view;
    }

    public void setData(List<LeaseHouseInfoBean> list) {
        // Null becomes an empty list; a non-null list is kept by reference.
        houses = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }
    public void addData(List<LeaseHouseInfoBean> list) {
        List<LeaseHouseInfoBean> lis = list == null ? new ArrayList<>() : list;
        // Appends in place to the current list, which after the second constructor is the caller's
        // own list; a null argument adds nothing.
        houses.addAll(lis);
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views so getView can reuse them without searching again.
     */
    static final class LeaseHouseViewHolder{
        @ViewInject(R.id.tv_title)
        AppCompatTextView tvTitle;
        @ViewInject(R.id.tv_time)
        AppCompatTextView tvTime;
        @ViewInject(R.id.tv_amount)
        AppCompatTextView tvAmount;
        @ViewInject(R.id.tv_describe)
        AppCompatTextView tvDescribe;
        @ViewInject(R.id.iv_image)
        AppCompatImageView ivImage;
    }
}
