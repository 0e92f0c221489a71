/*
 * Backs a ListView of communities for the filter popup and reports the tapped CommunityBean to the
 * CommunityClickListener. setList stores the list and refreshes, and getView reuses or inflates a
 * row, shows the community name and attaches a click handler bound to that row's bean.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.CommunityBean;

/**
 * 租售筛选弹窗的小区列表，点击一行交给CommunityClickListener
 */
public class CommunityFilterAdapter extends BaseAdapter {

    public interface CommunityClickListener {
        void onCommunityClick(CommunityBean item);
    }

    private Context context;
    private CommunityClickListener listener;
    private List<CommunityBean> list = new ArrayList<>();

    public CommunityFilterAdapter(Context context, CommunityClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<CommunityBean> list) {
        // Keeps the caller's list, not a copy, so call setList again after changing it. A null
        // list becomes an empty list, which keeps getCount at 0 instead of throwing.
        this.list = list == null ? new ArrayList<CommunityBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CommunityBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing convertView is inflated. A reused row has its text and handler rewritten
        // below, so it never shows the previous community.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_filter_text, parent, false);
        }
        final CommunityBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getCommName());
        // A new handler on each getView replaces the old one, so a tap reports the bean now shown.
        // The listener must be non-null.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommunityClick(item);
            }
        });
        return convertView;
    }
}
