/*
 * Lists the detail groups of one payment record in a RecyclerView. Each row shows a group title
 * and a vertical stack of subject lines, one per SubjectDetail, which createSubjectView inflates
 * by hand into the row's llView. PaymentHistoryAdapter creates one of these adapters for each
 * history row that has details.
 */
package app.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.ItemPaymentDetailBinding;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.PayMentHistoryBean;

public class PaymentDetailAdapter extends RecyclerView.Adapter {
    /**
     * Never null, because the constructor and setDetails both use an empty list in place of null.
     */
    private List<PayMentHistoryBean.HistoryDetail> details;
    private Context context;
    /**
     * Made once from the context and used to inflate the data-bound rows.
     */
    private LayoutInflater inflater;

    public PaymentDetailAdapter(Context context) {
        this.context = context;
        this.details = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    public void setDetails(List<PayMentHistoryBean.HistoryDetail> details) {
        this.details = (details != null) ? details : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDetailHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDetailHolder((BindingViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return details.size();
    }


    public BindingViewHolder createDetailHolder(ViewGroup parent, int viewType) {
        ItemPaymentDetailBinding binding = DataBindingUtil
                .inflate(inflater, R.layout.item_payment_detail, parent, false);
        BindingViewHolder holder = new BindingViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    public void bindDetailHolder(BindingViewHolder holder, int position) {
        ItemPaymentDetailBinding binding = (ItemPaymentDetailBinding) holder.getBinding();
        PayMentHistoryBean.HistoryDetail detail = details.get(position);
        // The stack is cleared first. Otherwise a recycled row would keep the subject lines of the
        // detail it showed before and add the new ones after them. A null detail leaves the stack
        // empty.
        binding.llView.removeAllViews();
        if (detail != null) {
            binding.tvTime.setText(detail.getTitle());
            List<PayMentHistoryBean.SubjectDetail> subjectDetails = detail.getContent();
            if (subjectDetails != null && subjectDetails.size() > 0) {
                // Subject lines are added in list order, so the stack height grows with the number
                // of subjects.
                for (PayMentHistoryBean.SubjectDetail subjectDetail : subjectDetails) {
                    binding.llView.addView(createSubjectView(subjectDetail));
                }
            }
        }
    }

    private View createSubjectView(PayMentHistoryBean.SubjectDetail subjectDetail) {
        // The line is inflated with no parent. llView.addView then attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_payment_history_item, null);
        AppCompatTextView subject = (AppCompatTextView) view.findViewById(R.id.tv_subject);
        AppCompatTextView value = (AppCompatTextView) view.findViewById(R.id.tv_subject_value);
        subject.setText(subjectDetail.getCostName());
        // The charge amount and bill type fill the two slots of the format resource, in that
        // order.
        value.setText(String.format(context.getString(R.string.online_payment_pay_money_history), subjectDetail.getChargeAmount(), subjectDetail.getBillType()));
        return view;
    }
}
