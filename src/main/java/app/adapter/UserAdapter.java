/*
 * Lists coupon usages in a ListView. setList replaces the data and addList appends a further page
 * to it, each followed by a full redraw.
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

import tw.solvetro.android.bean.EmployBean;

/**
 * Coupon usage history: what the coupon paid for, its number, when and how much.
 */
public class UserAdapter extends BaseAdapter {

    private Context context;
    /**
     * After setList, this is the caller's list object itself, so addList appends into that
     * caller-owned list.
     */
    private List<EmployBean> list = new ArrayList<>();

    public UserAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<EmployBean> list) {
        this.list = list == null ? new ArrayList<EmployBean>() : list;
        notifyDataSetChanged();
    }

    public void addList(List<EmployBean> list) {
        if (list != null) {
            // Null pages are ignored, but the redraw still runs.
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public EmployBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_use, parent, false);
        }
        // Each row shows the memo, the coupon number after a fixed label, the use date, and the
        // use amount formatted through shop_amount with a minus sign in front.
        EmployBean use = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_memo)).setText(use.getMemo());
        ((TextView) convertView.findViewById(R.id.tv_coupon_no)).setText("券号：" + use.getCouponNo());
        ((TextView) convertView.findViewById(R.id.tv_use_date)).setText(use.getUseDate());
        ((TextView) convertView.findViewById(R.id.tv_use_amount))
                .setText("-" + String.format(context.getString(R.string.shop_amount), use.getUseAmount()));
        return convertView;
    }
}
