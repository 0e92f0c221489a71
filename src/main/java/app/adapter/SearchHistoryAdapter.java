/*
 * Feeds a ListView with saved search keywords, one TextView row each, from a list that setData
 * swaps in whole.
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

import tw.solvetro.android.bean.SearchHistoryBean;

/**
 * Earlier search keywords, one per row.
 */
public class SearchHistoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * Never null: setData keeps the caller's list object, or an empty list for null.
     */
    private List<SearchHistoryBean> list = new ArrayList<>();

    public SearchHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SearchHistoryBean> list) {
        this.list = list == null ? new ArrayList<SearchHistoryBean>() : list;
        notifyDataSetChanged();
    }

    /**
     * The row's entry, or null when position is out of range.
     */
    public SearchHistoryBean getHistoryItem(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SearchHistoryBean getItem(int position) {
        // Unlike getHistoryItem, this has no range check, so an out-of-range position fails in
        // List.get.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever setData changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing convertView is inflated. The keyword is set on every call, so a reused
        // row shows its new entry.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_key)).setText(list.get(position).getSearchKey());
        return convertView;
    }
}
