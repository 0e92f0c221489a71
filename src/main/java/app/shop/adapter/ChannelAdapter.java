/*
 * Shows the shop channels in a RecyclerView and reports taps. setData swaps in a new list and
 * redraws. Each bind resolves the channel's icon path, loads it with Picasso and forwards a tap on
 * the row to the ChannelClickListener.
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

import org.xutils.x;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.shop.ShopChannelBean;
import tw.solvetro.android.utils.BaseUtils;

/**
 * The shop home's horizontal row of channels: icon and name.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelHolder> {

    private Context context;
    private ChannelClickListener listener;
    /**
     * This is never null because setData swaps null for an empty list, so getItemCount needs no
     * null check.
     */
    private List<ShopChannelBean> list = new ArrayList<>();

    public ChannelAdapter(Context context, ChannelClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<ShopChannelBean> list) {
        // The caller's list is held as is, not copied. Later changes to it show only after another
        // notify.
        this.list = list == null ? new ArrayList<ShopChannelBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelHolder(LayoutInflater.from(context).inflate(R.layout.item_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(ChannelHolder holder, int position) {
        final ShopChannelBean channel = list.get(position);
        String icon = channel.getIcon();
        // An empty icon shows the default image and starts no load.
        if (BaseUtils.isEmpty(icon)) {
            holder.icon.setImageResource(R.mipmap.ic_default_adimage);
        } else {
            // Relative icon paths live under the part of SERVICE_URL before "/TWInterface".
            if (!icon.startsWith("http")) {
                // Only the text before the first "/TWInterface" in SERVICE_URL is kept, and the
                // icon path is appended to it. If that marker is missing, the whole URL is used.
                // Paths starting with "http" already include "https" ones and are left alone.
                icon = x.app().getString(R.string.SERVICE_URL).split("/TWInterface")[0] + icon;
            }
            Picasso.with(context).load(icon).error(R.mipmap.ic_default_adimage).into(holder.icon);
        }
        holder.name.setText(channel.getName());
        // The listener is set on every bind, so a recycled row reports the channel it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChannelClick(channel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ChannelHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        ChannelHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public interface ChannelClickListener {
        void onChannelClick(ShopChannelBean channel);
    }
}
