/*
 * Feeds a ListView with one item_coupon row per CouponBean: the coupon's name, its number, its
 * validity date and its balance. Callers replace the whole list through setList.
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

import tw.solvetro.android.bean.CouponBean;

/**
 * The user's coupons: name, number, validity and balance.
 */
public class CouponAdapter extends BaseAdapter {

    private Context context;
    private List<CouponBean> list = new ArrayList<>();

    public CouponAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy. A null list becomes an empty one, so
     * getCount returns 0 instead of failing.
     */
    public void setList(List<CouponBean> list) {
        this.list = list == null ? new ArrayList<CouponBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CouponBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Every text field is set again below, so nothing from
        // the coupon it showed before stays on screen.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false);
        }
        // The number and date rows get fixed prefixes. The balance is passed to String.format with
        // the shop_amount resource as the pattern.
        CouponBean coupon = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(coupon.getCouponName());
        ((TextView) convertView.findViewById(R.id.tv_no)).setText("券号：" + coupon.getCouponNo());
        ((TextView) convertView.findViewById(R.id.tv_date)).setText("有效期至：" + coupon.getValidDate());
        ((TextView) convertView.findViewById(R.id.tv_amount))
                .setText(String.format(context.getString(R.string.shop_amount), coupon.getCouponBalance()));
        return convertView;
    }
}
