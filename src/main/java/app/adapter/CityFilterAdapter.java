/*
 * Backs a ListView of cities for the filter popup and reports the tapped CitySortModel to the
 * CityClickListener. setList stores the list, and getView reuses or inflates a row, writes the
 * city name into it and attaches a click handler bound to that row's item.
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

import tw.solvetro.android.view.CitySortModel;

/**
 * 租售筛选弹窗的城市列表，点击一行交给CityClickListener
 */
public class CityFilterAdapter extends BaseAdapter {

    public interface CityClickListener {
        void onCityClick(CitySortModel item);
    }

    private Context context;
    private CityClickListener listener;
    private List<CitySortModel> list = new ArrayList<>();

    public CityFilterAdapter(Context context, CityClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<CitySortModel> list) {
        this.list = list == null ? new ArrayList<CitySortModel>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CitySortModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable after setList changes the order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as is, and only a missing one is inflated. The text and
        // handler are rewritten below so the row does not keep the previous item's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_filter_text, parent, false);
        }
        final CitySortModel item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        // A fresh handler replaces the recycled row's old one, so a tap reports the city now
        // shown. The listener must be non-null.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCityClick(item);
            }
        });
        return convertView;
    }
}
