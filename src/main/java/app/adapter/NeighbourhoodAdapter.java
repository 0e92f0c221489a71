/*
 * Binds neighbourhood posts to ListView rows using one layout that holds two sub-layouts: a market
 * listing, shown when viewMode is 4, and a neighbour post for any other mode. getView reuses each
 * row's xUtils-injected holder through the view tag. It shows one sub-layout and hides the other,
 * then fills text, a Picasso-loaded avatar and up to two images from a comma-separated image
 * string. Taps on a row and on the agree counter go to the NeighbourActionListener given at
 * construction. The agree toggle keeps its own count and state per bind and reports the new state
 * to that listener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import com.squareup.picasso.Picasso;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.bean.Neighbour.NeighbourBean;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.view.RoundImageView;

public class NeighbourhoodAdapter extends BaseAdapter {
    private Context context;
    private List<NeighbourBean> items;
    private NeighbourActionListener listener;
    /**
     * Defaults to 0, so rows show the neighbour layout until setViewMode(4) is called.
     */
    private int viewMode;

    public NeighbourhoodAdapter(Context context, NeighbourActionListener listener) {
        this.context = context;
        this.listener = listener;
        items = new ArrayList<>();
    }

    /**
     * Keeps the given list as is; a null list is allowed, because getCount and getNeighbour check
     * for it.
     */
    public NeighbourhoodAdapter(Context context, NeighbourActionListener listener, List<NeighbourBean> items) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    //控制item显示模式，为4时显示市场列表
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getNeighbour(position);
    }

    public NeighbourBean getNeighbour(int position) {
        // Returns null instead of throwing when the index is past the end. For example, with 3
        // items, position 3 gives 3 + 1 > 3, which returns null.
        return items == null || position + 1 > items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // setCompoundDrawables draws only drawables whose bounds are set, so both agree icons are
        // sized to their minimum size before use.
        Drawable drawable = this.context.getResources().getDrawable(R.mipmap.zan_red);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable drawableg = this.context.getResources().getDrawable(R.mipmap.zan_gray);
        drawableg.setBounds(0, 0, drawableg.getMinimumWidth(), drawableg.getMinimumHeight());

        NeighbourViewHolder holder;
        // A new row is inflated with a null root, so the item layout's root layout params are not
        // applied. xUtils then fills the holder's annotated fields, and the holder is stored in
        // the tag for recycled rows.
        if (convertView == null) {
            holder = new NeighbourViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_neighbourhood, null);
            x.view().inject(holder, convertView);

            convertView.setTag(holder);
        } else {
            holder = (NeighbourViewHolder) convertView.getTag();
        }
        // When the bean is null, the row is returned untouched, so a recycled view keeps whatever
        // it showed before.
        final NeighbourBean neighbour = items.get(position);
        if (neighbour != null) {
            // Both sub-layouts are set in each branch because a recycled row may last have been
            // bound in the other mode.
            if (viewMode == 4) {
                holder.neighbourListLayout.setVisibility(View.GONE);    //不显示邻里列表
                holder.marketListLayout.setVisibility(View.VISIBLE);

                holder.marketNickname.setText(neighbour.getUserName() + " ");
                holder.marketTime.setText(neighbour.getLastEditDate());
                holder.marketTitle.setText(neighbour.getTitle());
                // A price of 0 shows a negotiable-price label. Any other value gets a yuan sign,
                // so a price of 25 shows as "￥25".
                holder.price.setText(neighbour.getPrice() == 0? "价格面议" : "￥"+neighbour.getPrice());
                holder.quality.setText(neighbour.getQuality());

                // An empty picture URL loads the bundled head image instead. Both paths resize to
                // 160 by 160 and fall back to the same image on error.
                if (!BaseUtils.isEmpty(neighbour.getUserPic())) {
                    Picasso.with(this.context)
                            .load(neighbour.getUserPic())
                            .resize(160, 160)
                            .error(R.mipmap.my_head)
                            .into(holder.marketHead);
                } else {
                    Picasso.with(this.context)
                            .load(R.mipmap.my_head)
                            .resize(160, 160)
                            .error(R.mipmap.my_head)
                            .into(holder.marketHead);
                }
                if (!BaseUtils.isEmpty(neighbour.getImages())) {
                    holder.marketImgsLayout.setVisibility(View.VISIBLE);
                    // Only the first two comma-separated entries are used. For "a.jpg,b.jpg",
                    // a.jpg goes to marketImage and b.jpg to marketImage2. Any further entries are
                    // ignored.
                    if (neighbour.getImages().contains(",")) { //有两张图片
                        String[] image = neighbour.getImages().split(",");

                        holder.marketImage.setVisibility(View.VISIBLE);
                        holder.imageFrame.setVisibility(View.VISIBLE);
                        // The background shape differs by image count: banner_radius_left is used
                        // with two images and banner_radius with one.
                        holder.marketImgBackground.setBackgroundResource(R.drawable.banner_radius_left);
                        Picasso.with(this.context).load(image[0]).placeholder(
                                R.mipmap.image_loading).error(R.mipmap.ic_default_adimage)
                                .resize(600, 600).centerCrop().into(holder.marketImage);
                        Picasso.with(this.context).load(image[1]).placeholder(
                                R.mipmap.image_loading).error(R.mipmap.ic_default_adimage)
                                .resize(600, 600).centerCrop().into(holder.marketImage2);

                    } else {
                        // Hiding the frame also hides marketImage2, which may still hold a
                        // previous row's picture.
                        holder.imageFrame.setVisibility(View.GONE);
                        holder.marketImage.setVisibility(View.VISIBLE);
                        holder.marketImgBackground.setBackgroundResource(R.drawable.banner_radius);
                        Picasso.with(this.context).load(neighbour.getImages()).placeholder(
                                R.mipmap.image_loading).error(R.mipmap.ic_default_adimage)
                                .resize(600, 600).centerCrop().into(holder.marketImage);

                    }
                } else {
                    holder.marketImgsLayout.setVisibility(View.GONE);
                }

                //item点击事件
                holder.marketListLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClickLister(neighbour);
                    }
                });
            } else {

                holder.neighbourListLayout.setVisibility(View.VISIBLE); //显示邻里item数据
                holder.marketListLayout.setVisibility(View.GONE);

                // Single-element arrays let the anonymous click listener change these values even
                // though the captured locals are final. They belong to this bind only, and this
                // method never writes them back to the bean.
                final int[] isAgree = {neighbour.getIsAgree()};
                final int[] agreeCount = {neighbour.getAgreeCount()};

                holder.nickname.setText(neighbour.getUserName());
                holder.title.setText(neighbour.getTitle());
                holder.time.setText(neighbour.getPubDate());
                holder.agree.setText(String.valueOf(neighbour.getAgreeCount()));
                holder.comment.setText(String.valueOf(neighbour.getCommentCount()));
                holder.browse.setText(String.valueOf(neighbour.getReadCount()));

                if (!BaseUtils.isEmpty(neighbour.getUserPic())) {
                    Picasso.with(this.context)
                            .load(neighbour.getUserPic())
                            .resize(160, 160)
                            .error(R.mipmap.my_head)
                            .into(holder.head);
                } else {
                    Picasso.with(this.context)
                            .load(R.mipmap.my_head)
                            .resize(160, 160)
                            .error(R.mipmap.my_head)
                            .into(holder.head);
                }

                // An isAgree of 1 shows the red icon; any other value shows the gray one. The
                // count text is the same either way.
                if (isAgree[0] == 1) {
                    holder.agreeCountView.setText(String.valueOf(agreeCount[0]));
                    holder.agreeCountView.setCompoundDrawables(drawable, null, null, null);
                } else {
                    holder.agreeCountView.setText(String.valueOf(agreeCount[0]));
                    holder.agreeCountView.setCompoundDrawables(drawableg, null, null, null);
                }

                // A final copy of the holder lets the anonymous listener reach the counter view.
                final NeighbourViewHolder agreeHolder = holder;
                holder.agreeCountView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap flips the state and moves the count by one. For example,
                        // isAgree 1 with count 5 becomes gray, 4 and 0, and then onAgreeClick
                        // receives 0.
                        if (isAgree[0] == 1) {
                            agreeHolder.agreeCountView.setCompoundDrawables(drawableg, null, null, null);
                            agreeCount[0] = agreeCount[0] - 1;
                            agreeHolder.agreeCountView.setText(String.valueOf(agreeCount[0]));
                            isAgree[0] = 0;
                        } else {
                            agreeHolder.agreeCountView.setCompoundDrawables(drawable, null, null, null);
                            agreeCount[0] = agreeCount[0] + 1;
                            agreeHolder.agreeCountView.setText(String.valueOf(agreeCount[0]));
                            isAgree[0] = 1;
                        }
                        // Called after the view is updated, with the new state: 1 for agreed and 0
                        // for not.
                        listener.onAgreeClick(neighbour, isAgree[0]);
                    }
                });

                if (!BaseUtils.isEmpty(neighbour.getImages())) {
                    holder.imgsLayout.setVisibility(View.VISIBLE);
                    // Same two-image rule as the market branch: entries 0 and 1 go to image and
                    // image2.
                    if (neighbour.getImages().contains(",")) { //有两张图片
                        String[] image = neighbour.getImages().split(",");
                        holder.image.setVisibility(View.VISIBLE);
                        holder.image2.setVisibility(View.VISIBLE);
                        Picasso.with(this.context).load(image[0]).placeholder(
                                R.mipmap.image_loading).error(R.mipmap.ic_default_adimage)
                                .resize(600, 600).centerCrop().into(holder.image);
                        Picasso.with(this.context).load(image[1]).placeholder(
                                R.mipmap.image_loading).error(R.mipmap.ic_default_adimage)
                                .resize(600, 600).centerCrop().into(holder.image2);
                    } else {
                        // image2 is hidden so that a recycled row does not show a second picture
                        // from an earlier bind.
                        holder.image2.setVisibility(View.GONE);
                        holder.image.setVisibility(View.VISIBLE);
                        Picasso.with(this.context).load(neighbour.getImages()).placeholder(
                                R.mipmap.image_loading).error(R.mipmap.ic_default_adimage)
                                .resize(600, 600).centerCrop().into(holder.image);
                    }
                } else {
                    holder.imgsLayout.setVisibility(View.GONE);
                }

                //item点击事件
                holder.urlLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClickLister(neighbour);
                    }
                });
            }

        }
        return convertView;
    }

    public void setItems(List<NeighbourBean> items) {
        // A null argument becomes an empty list. Otherwise the caller's list is held by reference,
        // so later changes to it show up here.
        this.items = items == null ? new ArrayList<NeighbourBean>() : items;
        notifyDataSetChanged();
    }

    /**
     * Elements are added into the current list, so if that list came from the constructor or
     * setItems, the caller's list grows too.
     */
    public void appendItems(List<NeighbourBean> items) {
        List<NeighbourBean> n = items == null ? new ArrayList<NeighbourBean>() : items;
        // This covers the case where the list-taking constructor was given null.
        if (this.items == null) this.items = new ArrayList<>();
        this.items.addAll(n);
        notifyDataSetChanged();
    }

    public interface NeighbourActionListener {
        void onClickLister(NeighbourBean neighbour);

        void onAgreeClick(NeighbourBean neighbour, int isAgree);
    }

    static final class NeighbourViewHolder {
        @ViewInject(R.id.tv_neighbourhood_time)
        AppCompatTextView time;
        @ViewInject(R.id.iv_neighbourhood_head)
        RoundImageView head;
        @ViewInject(R.id.tv_neighbourhood_nickname)
        AppCompatTextView nickname;
        @ViewInject(R.id.tv_neighbourhood_title)
        AppCompatTextView title;
        @ViewInject(R.id.tv_neighbourhood_browse)
        AppCompatTextView browse;
        @ViewInject(R.id.tv_neighbourhood_agree)
        AppCompatTextView agree;
        @ViewInject(R.id.tv_neighbourhood_comment)
        AppCompatTextView comment;
        @ViewInject(R.id.ll_url)
        LinearLayoutCompat urlLayout;
        @ViewInject(R.id.ll_imgs)
        LinearLayout imgsLayout;
        @ViewInject(R.id.iv_image)
        ImageView image;
        @ViewInject(R.id.iv_image1)
        ImageView image2;
        @ViewInject(R.id.tv_neighbourhood_agree)
        AppCompatTextView agreeCountView;
        @ViewInject(R.id.ll_neighbour_list)
        LinearLayout neighbourListLayout;
        @ViewInject(R.id.ll_market_list)
        LinearLayout marketListLayout;
        @ViewInject(R.id.tv_market_title)
        TextView marketTitle;
        @ViewInject(R.id.tv_price)
        TextView price;
        @ViewInject(R.id.tv_quality)
        TextView quality;
        @ViewInject(R.id.ll_market_imgs)
        LinearLayout marketImgsLayout;
        @ViewInject(R.id.iv_market_image)
        ImageView marketImage;
        @ViewInject(R.id.iv_market_image1)
        ImageView marketImage2;
        @ViewInject(R.id.img_head_market)
        RoundImageView marketHead;
        @ViewInject(R.id.tv_market_nickname)
        TextView marketNickname;
        @ViewInject(R.id.tv_market_time)
        TextView marketTime;
        @ViewInject(R.id.view_marketimg)
        View marketImgBackground;
        @ViewInject(R.id.fl_image1)
        FrameLayout imageFrame;
    }

}
