/*
 * The closed Spinner view and its drop-down rows both go through one binding method. They differ
 * only in the platform layout that is inflated, and both read the TextView text1 that those
 * layouts provide.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.KeyValueBean;

/**
 * Spinner adapter of the prestore fee items: shows each item's key; the selected item is the
 * KeyValueBean itself.
 */
public class SubjectAdapter extends BaseAdapter {

    private Context context;
    /**
     * Non-null from the constructor on: setList keeps the caller's list, or an empty one for null.
     */
    private List<KeyValueBean> list;

    public SubjectAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    public void setList(List<KeyValueBean> list) {
        this.list = list == null ? new ArrayList<KeyValueBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returned as Object, so callers cast it to KeyValueBean.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindText(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindText(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bindText(int position, View convertView, ViewGroup parent, int layout) {
        // Inflates only when no view is passed in. The key is set on every call, so a reused view
        // shows the current item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).getKey());
        return convertView;
    }
}
