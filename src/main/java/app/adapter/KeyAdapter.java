/*
 * Feeds a list of lock keys to a list view, one row per ZdylOpenDoorKeyBean. Each row shows the
 * key's pid and lock name and has a share button that passes the key to a ShareListener. Rows are
 * recycled through a KeyViewHolder filled by xUtils injection. A row animates as it appears only
 * when it is further down than any row that has animated before.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.bean.ZdylOpenDoorKeyBean;

/**
 * A adapter use to display keys of locks.
 */

public class KeyAdapter extends BaseAdapter {

    private Context               context;
    private List<ZdylOpenDoorKeyBean> keys;
    private ShareListener         shareListener;

    /**
     * The highest position that has animated so far. Starting at 2 means positions 0 to 2 never
     * animate, and the first row that can animate is position 3.
     */
    private int lastPosition = 2;

    /**
     * constructor
     *
     * @param context       context
     * @param shareListener shareListener
     */
    public KeyAdapter(Context context, ShareListener shareListener) {
        this.context = context;
        this.shareListener = shareListener;
        this.keys = new ArrayList<>();
    }

    /**
     * constructor
     *
     * @param context       context
     * @param shareListener shareListener
     * @param keys          keys
     */
    public KeyAdapter(Context context, ShareListener shareListener, List<ZdylOpenDoorKeyBean> keys) {
        this.context = context;
        // Kept by reference, null included. getCount treats null as an empty list.
        this.keys = keys;
        this.shareListener = shareListener;
    }

    @Override
    public int getCount() {
        return keys == null ? 0 : keys.size();
    }

    /**
     * get a key by position
     *
     * @param position position
     * @return ZdylOpenDoorKeyBean
     */
    public ZdylOpenDoorKeyBean getKey(int position) {
        // Null when the list is null. Otherwise List.get decides the bounds.
        return keys == null ? null : keys.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getKey(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeyViewHolder viewHolder;
        if (convertView == null){
            viewHolder = new KeyViewHolder();
            convertView  = LayoutInflater.from(context).inflate(R.layout.item_key_list,null);
            x.view().inject(viewHolder,convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (KeyViewHolder) convertView.getTag();
        }

        // The list view asks only for positions below getCount, so the list is non-null here.
        final ZdylOpenDoorKeyBean key = keys.get(position);
        if( key != null ){
            viewHolder.keyPid.setText(key.getPid());
            viewHolder.keyName.setText(key.getLockName());
            // A new listener is made on each bind so that it captures this row's key and not the
            // key the recycled view showed before. A null shareListener makes the click do
            // nothing.
            viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null)
                        shareListener.onShareClick(key);
                }
            });
        }

        // For example, if the first screen shows rows 0 to 5, rows 3, 4 and 5 animate and
        // lastPosition becomes 5. Scrolling down to row 6 animates it. Scrolling back up to row 2
        // does not animate it.
        if (position > lastPosition){
            Animation animation = AnimationUtils.loadAnimation(context,
                    (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            convertView.startAnimation(animation);
            lastPosition = position;
        }

        return convertView;
    }

    /**
     * set key list
     *
     * @param keys keyList
     */
    public void setKeys(List<ZdylOpenDoorKeyBean> keys) {
        // A null argument becomes an empty list, so getCount returns 0 and not an error.
        this.keys = (keys != null) ? keys : new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * view holder class
     */
    static final class KeyViewHolder {
        @ViewInject(R.id.tv_key_pid)  AppCompatTextView keyPid;
        @ViewInject(R.id.tv_key_name) AppCompatTextView keyName;
        @ViewInject(R.id.btn_share)   AppCompatButton   shareButton;
    }

    /**
     * listener for the share button
     */
    public interface ShareListener {

        /**
         * called when the share button of a key is clicked
         *
         * @param key ZdylOpenDoorKeyBean
         */
        void onShareClick(ZdylOpenDoorKeyBean key);
    }
}
