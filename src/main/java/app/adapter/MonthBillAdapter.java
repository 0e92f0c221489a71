/*
 * Shows one month's bills in a ListView. Each row names the fee, adds its due date on a second
 * line when one exists, and shows the amount due formatted through a string resource. It reuses
 * the include_prec_subject_item row that PrestoreAdapter also uses.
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

import tw.solvetro.android.bean.MonthBillBean;

/**
 * Bills of one month: fee name with its due date, and the amount due.
 */
public class MonthBillAdapter extends BaseAdapter {

    private Context context;
    private List<MonthBillBean> list;

    public MonthBillAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    /**
     * Keeps the caller's list; null becomes an empty list, so getCount returns 0.
     */
    public void setList(List<MonthBillBean> list) {
        this.list = list == null ? new ArrayList<MonthBillBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused without a holder, so both text views are looked up again on
        // every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.include_prec_subject_item, parent, false);
        }
        MonthBillBean bill = list.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_subject);
        TextView amount = (TextView) convertView.findViewById(R.id.tv_subject_value);
        String dueDate = bill.getFeesDueDate();
        // A null or empty due date shows the cost name alone. Otherwise the row shows the cost
        // name, a newline, and then the due date.
        name.setText(dueDate == null || dueDate.length() == 0 ? bill.getCostName() : bill.getCostName() + "\n" + dueDate);
        // The due amount is passed as the argument to the online_payment_pay_money pattern.
        amount.setText(String.format(context.getString(R.string.online_payment_pay_money), bill.getDueAmount()));
        return convertView;
    }
}
