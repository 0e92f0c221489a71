/*
 * Feeds notification entries to a list view. Each row shows a heading, an issue date and a
 * thumbnail loaded with Picasso. The list can be replaced, appended to or prepended to, and each
 * of these calls notifyDataSetChanged. Rows are recycled through a NotifyViewHolder filled by
 * xUtils injection. A row animates as it appears only when its position is past any row that has
 * animated before.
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

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.bean.NotifyInfoBean;
import tw.solvetro.android.utils.BaseUtils;

/**
 * A adapter use to display the notify information.
 */
public class NotifyAdapter extends BaseAdapter {
    private List<NotifyInfoBean> notifications;
    private Context              context;

    /**
     * The highest position that has animated so far. Starting at 2, positions 0 to 2 never
     * animate, and position 3 is the first that can. Replacing or adding to the list does not
     * reset it.
     */
    private int lastPosition = 2;

    /**
     * constructor
     *
     * @param context context
     */
    public NotifyAdapter(Context context) {
        this.context = context;
        this.notifications = new ArrayList<>();
    }

    /**
     * constructor
     *
     * @param context       context
     * @param notifications notify list
     */
    public NotifyAdapter(Context context, List<NotifyInfoBean> notifications) {
        this.context = context;
        // Kept by reference, so appendNotifications and prependNotifications change the caller's
        // list object in place.
        this.notifications = notifications;
    }

    @Override
    public int getCount() {
        // Either branch of the version-type check gives the list size, or 0 when the list is null.
        if (x.app().getString(R.string.VERSION_TYPE).equals("acme")
                || x.app().getString(R.string.VERSION_TYPE).equals("acme_test"))
            return notifications != null ? notifications.size() : 0;
        else
            return notifications != null ? notifications.size() : 0;
    }

    /**
     * get notify information
     *
     * @param position position
     * @return NotifyInfoBean
     */
    public NotifyInfoBean getNotifyInfo(int position) {
        // Null for a null or empty list. Otherwise List.get decides the bounds.
        return notifications != null && notifications.size() != 0
                ? notifications.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getNotifyInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotifyViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new NotifyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notify, null);
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NotifyViewHolder) convertView.getTag();
        }

        // The list view asks only for positions below getCount, so the list is non-null here.
        NotifyInfoBean notifyInfo = notifications.get(position);
        if (notifyInfo != null) {
            viewHolder.title.setText(notifyInfo.getHeading());
            viewHolder.time.setText(notifyInfo.getIssueDate());
            // For a comma-separated URL field, only the text before the first comma is loaded, so
            // "a.jpg,b.jpg" loads "a.jpg". In both cases a loading image shows until the download
            // finishes, a default image shows if it fails, and the result is resized to 160 by
            // 120.
            if (!BaseUtils.isEmpty(notifyInfo.getImageUrl())) {
                if (notifyInfo.getImageUrl().contains(",")) {
                    Picasso.with(context)
                            .load(notifyInfo.getImageUrl().split(",")[0])
                            .placeholder(R.mipmap.loading)
                            .error(R.mipmap.ic_default_adimage)
                            .resize(160, 120)
                            .into(viewHolder.image);
                } else {
                    Picasso.with(context)
                            .load(notifyInfo.getImageUrl())
                            .placeholder(R.mipmap.loading)
                            .error(R.mipmap.ic_default_adimage)
                            .resize(160, 120)
                            .into(viewHolder.image);
                }
            } else {
                // With no URL, the default image is loaded into the view, so a recycled row does
                // not keep the previous entry's thumbnail.
                Picasso.with(context)
                        .load(R.mipmap.ic_default_adimage)
                        .resize(160, 120)
                        .into(viewHolder.image);
            }
        }

        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context,
                    (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            convertView.startAnimation(animation);
            lastPosition = position;
        }

        return convertView;
    }

    /**
     * set notify list
     *
     * @param notifications notify list
     */
    public void setNotifications(List<NotifyInfoBean> notifications) {
        this.notifications = (notifications != null) ? notifications : new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * append notify list
     *
     * @param notifications notify list
     */
    public void appendNotifications(List<NotifyInfoBean> notifications) {
        // A null argument adds nothing. Entries go to the end in their given order.
        notifications = (notifications != null) ? notifications : new ArrayList<>();
        this.notifications.addAll(notifications);
        notifyDataSetChanged();
    }

    /**
     * prependNotifications
     *
     * @param notifications notify list
     */
    public void prependNotifications(List<NotifyInfoBean> notifications) {
        notifications = (notifications != null) ? notifications : new ArrayList<>();
        // Entries are inserted at index 0 in their given order. For example, [c, d] with [a, b]
        // prepended becomes [a, b, c, d].
        this.notifications.addAll(0, notifications);
        notifyDataSetChanged();
    }

    /**
     * view holder class
     */
    static final class NotifyViewHolder {
        @ViewInject(R.id.tv_title) AppCompatTextView  title;
        @ViewInject(R.id.tv_time)  AppCompatTextView  time;
        @ViewInject(R.id.iv_image) AppCompatImageView image;
    }
}
