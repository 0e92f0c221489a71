/*
 * Shows Prestore fee entries in a RecyclerView using the same include_prec_subject_item row as
 * MonthBillAdapter. A null entry is drawn as the 费项/金额 header. The list may therefore hold nulls,
 * and each row's content depends only on its own item.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.Prestore;

/**
 * Calculated prestore entries: fee name and amount per row. A null item (the presenter puts one
 * first) is drawn as the header row.
 */
public class PrestoreAdapter extends RecyclerView.Adapter<PrestoreAdapter.PrestoreHolder> {

    private Context context;
    private List<Prestore> list;

    public PrestoreAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    /**
     * Keeps the caller's list, including any null header entry. A null list becomes an empty one.
     */
    public void setList(List<Prestore> list) {
        this.list = list == null ? new ArrayList<Prestore>() : list;
        notifyDataSetChanged();
    }

    @Override
    public PrestoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.include_prec_subject_item, parent, false);
        return new PrestoreHolder(view);
    }

    @Override
    public void onBindViewHolder(PrestoreHolder holder, int position) {
        Prestore prestore = list.get(position);
        // Both branches set both texts, so a holder recycled from a header row or a fee row shows
        // no leftover text.
        if (prestore == null) {
            holder.name.setText("费项");
            holder.amount.setText("金额");
        } else {
            holder.name.setText(prestore.getCostName());
            // The amount is converted with String.valueOf before formatting, so the
            // online_payment_pay_money pattern receives text rather than a number.
            holder.amount.setText(String.format(context.getString(R.string.online_payment_pay_money), String.valueOf(prestore.getAmount())));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class PrestoreHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView amount;

        PrestoreHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_subject);
            amount = (TextView) itemView.findViewById(R.id.tv_subject_value);
        }
    }
}
