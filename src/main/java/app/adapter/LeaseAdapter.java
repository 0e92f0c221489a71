/*
 * Shows LeaseHouseInfoBean listings in a BaseAdapter list, caching row views in a tag-held
 * LeaseViewHolder that xUtils fills from @ViewInject ids. getView fills the title, and a date that
 * DateUtils reformats according to the app's VERSION_TYPE string. It also fills a price in 元 or
 * rounded-down 万, taken from rent or amount depending on the business type, a house-type and
 * community line, and the first listing image loaded through Picasso. setLeases replaces the list
 * and addLeases appends, each triggering notifyDataSetChanged.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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

public class LeaseAdapter extends BaseAdapter {

    private List<LeaseHouseInfoBean> leases;

    private Context context;

    /**
     * Highest row position animated so far; starting at 2 means rows 0 to 2 never animate.
     */
    private int lastPosition=2;

    @Override
    public int getCount() {
        return leases==null ? 0 : leases.size();
    }

    public LeaseHouseInfoBean getLease(int position){
        // Null only when the list itself is null; an out-of-range position still throws.
        return leases==null?null:leases.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getLease(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public LeaseAdapter(Context context){
        this.context=context;
        leases=new ArrayList<>();
    }

    public LeaseAdapter(Context context,List<LeaseHouseInfoBean> leases){
        this.context=context;
        this.leases=leases;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LeaseViewHolder holder=null;

        if(convertView==null){
            holder=new LeaseViewHolder();
            // Inflates and injects only for a fresh row; recycled rows reuse the holder stored in
            // their tag.
            convertView= LayoutInflater.from(context).inflate(R.layout.item_lease,null);
            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        }else {
            holder=(LeaseViewHolder)convertView.getTag();
        }

        LeaseHouseInfoBean leaseBean=leases.get(position);
        if(leaseBean!=null){
             holder.titleView.setText(leaseBean.getTitle());
            // The date format follows the VERSION_TYPE string resource. Two specific values turn
            // yyyy/MM/dd HH:mm:ss into yyyy/MM/dd, and every other value turns yyyy-MM-dd HH:mm:ss
            // into yyyy-MM-dd, dropping the time of day.
            String ver = x.app().getString(R.string.VERSION_TYPE);
            if(ver.equals("tellavel")|| ver.equals("ralsalix")){
                holder.timeView.setText(DateUtils.ConvertTime(leaseBean.getRegisterDate(),"yyyy/MM/dd HH:mm:ss","yyyy/MM/dd"));
            }else {
                 holder.timeView.setText(DateUtils.ConvertTime(leaseBean.getRegisterDate(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"));
            }

            // Business type "租售" takes its price from rent; every other type takes it from amount.
            if(leaseBean.getBussType().equals("租售")){
                float rent=leaseBean.getRent();
                // Under 10000, the whole-number part is printed with 元, so 9999.9 shows 9999元.
                // From 10000 up, the value is divided by 10000 and truncated, so 25800 shows 约2万.
                if(rent<10000){
                    holder.amountView.setText((int)rent+"元");
                }else {
                    holder.amountView.setText("约"+(int)(rent/10000)+"万");
                }
            }else {
                float amount=leaseBean.getAmount();
                if(amount<10000){
                    holder.amountView.setText((int)amount+"元");
                }else {
                    holder.amountView.setText("约"+(int)(amount/10000)+"万");
                }
            }

            // The house type, when present, prefixes the community name with a dash; without it,
            // only the community name shows.
            String s1 = BaseUtils.isEmpty(leaseBean.getHouseType())?"":(leaseBean.getHouseType()+"-");
            holder.describeView.setText(s1 + leaseBean.getCommName());

            ImageOptions imageOptions=new ImageOptions.Builder().setLoadingDrawableId(R.mipmap.loading)
                                                                .setFailureDrawable(null).build();

            // Only the first comma-separated image is used. An empty or all-comma string leaves
            // imageUrl empty, and the default image is loaded instead.
            String imageUrl="";
            if(!BaseUtils.isEmpty(leaseBean.getImg())){
                String[] images=leaseBean.getImg().split(",");
                if (images.length > 0) {
                    imageUrl=images[0];
                }
            }
            if(!BaseUtils.isEmpty(imageUrl)){
                Picasso.with(context)
                        .load(imageUrl)
                        .placeholder(R.mipmap.loading)
                        .error(R.mipmap.ic_default_adimage)
                        .resize(160, 120)
                        .into(holder.imageView);
            }else {
                Picasso.with(context).load(R.mipmap.ic_default_adimage).into(holder.imageView);
            }
        }


        if(position>lastPosition){

            Animation animation=AnimationUtils.loadAnimation(context,position>lastPosition?R.anim.up_from_bottom:R.anim.down_from_top);
            convertView.startAnimation(animation);
            lastPosition=position;
        }
        return convertView;
    }

    /**
     * Null becomes an empty list. A non-null list is kept as given, so addLeases later modifies
     * the caller's list.
     */
    public void setLeases(List<LeaseHouseInfoBean> leaseHouseInfoBeans){
        this.leases=leaseHouseInfoBeans==null?new ArrayList<LeaseHouseInfoBean>():leaseHouseInfoBeans;
        notifyDataSetChanged();
    }

    public void addLeases(List<LeaseHouseInfoBean> leaseHouseInfoBeans){
        if(this.leases==null){
            this.leases=new ArrayList<>();
        }
        this.leases.addAll(leaseHouseInfoBeans==null?new ArrayList<LeaseHouseInfoBean>():leaseHouseInfoBeans);
        notifyDataSetChanged();
    }

    /**
     * Per-row view cache kept as the row's tag; each annotation gives the layout id that xUtils
     * injects into the field.
     */
    static final class LeaseViewHolder{
        @ViewInject(R.id.tv_title)
        AppCompatTextView titleView;

        @ViewInject(R.id.tv_time)
        AppCompatTextView timeView;

        @ViewInject(R.id.tv_describe)
        AppCompatTextView describeView;

        @ViewInject(R.id.tv_amount)
        AppCompatTextView amountView;

        @ViewInject(R.id.iv_image)
        AppCompatImageView imageView;
    }
}
