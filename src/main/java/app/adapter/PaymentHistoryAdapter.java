/*
 * Lists payment records in a RecyclerView. Each data-bound row shows the record's total amount and
 * date and holds a nested list of its detail groups. For each bound record with details,
 * bindHistoryHolder sets up a new, non-scrolling PaymentDetailAdapter list. Records without
 * details have the nested list's adapter removed.
 */
package app.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.databinding.ItemPaymentBinding;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.PayMentHistoryBean;

public class PaymentHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Never null, because the constructor and setHistory both use an empty list in place of null.
     */
    private List<PayMentHistoryBean> history;
    private Context context;
    private LayoutInflater inflater;

    public PaymentHistoryAdapter(Context context) {
        this.context = context;
        this.history = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    public void setHistory(List<PayMentHistoryBean> history) {
        this.history = (history != null) ? history : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHistoryHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHistoryHolder((BindingViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return history.size();
    }


    public BindingViewHolder createHistoryHolder(ViewGroup parent, int viewType) {
        ItemPaymentBinding binding = DataBindingUtil
                .inflate(inflater, R.layout.item_payment, parent, false);
        BindingViewHolder holder = new BindingViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    public void bindHistoryHolder(BindingViewHolder holder, int position) {
        ItemPaymentBinding binding = (ItemPaymentBinding) holder.getBinding();
        PayMentHistoryBean payMentHistory = history.get(position);
        if (payMentHistory != null) {
            // The amount label joins fixed prefix text, the bill amount and fixed unit text.
            binding.tvAllSum.setText("缴费金额:" + payMentHistory.getBillsAmount() + "元");
            binding.tvTime.setText(payMentHistory.getBillsDate());
            List<PayMentHistoryBean.HistoryDetail> historyDetails = payMentHistory.getData();
            if (historyDetails != null && historyDetails.size() > 0) {
                // A new detail adapter and layout manager are made on each bind, so a recycled row
                // never shares them with the record it showed before.
                PaymentDetailAdapter adapter = new PaymentDetailAdapter(context);
                // The nested list never scrolls by itself, which leaves vertical scrolling to the
                // outer list.
                LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                binding.rlView.setLayoutManager(manager);
                binding.rlView.setHasFixedSize(true);
                binding.rlView.setAdapter(adapter);
                // The data is set after the adapter is attached, and the notifyDataSetChanged
                // inside setDetails makes the nested list lay out its rows.
                adapter.setDetails(historyDetails);
            } else {
                // Removing the adapter stops a recycled row from still showing the previous
                // record's details.
                binding.rlView.setAdapter(null);
            }
        }
    }
}
