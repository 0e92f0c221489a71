/*
 * Shows report subjects as check boxes and keeps the checked ones in a second list beside the full
 * list. setSubjects replaces both lists and at once reports an empty selection. Each tap then
 * updates the checked list and hands the listener a fresh list of checked subjects, rebuilt in
 * display order. setSubjects calls the listener, so the listener has to come in through the
 * constructor before any list is given.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.ReportSubjectBean;

/**
 * Subjects of an indoor report as check boxes; every change hands the listener all checked
 * subjects, in list order.
 */
public class ReportSubjectAdapter extends RecyclerView.Adapter<ReportSubjectAdapter.SubjectHolder> {

    private Context context;
    private SubjectListener listener;
    /**
     * Holds the caller's list object as given, not a copy. Null input is replaced by an empty
     * list, so getItemCount never sees null.
     */
    private List<ReportSubjectBean> subjects = new ArrayList<>();
    /**
     * Membership here is tested with contains and remove, so it follows ReportSubjectBean's
     * equals.
     */
    private List<ReportSubjectBean> checked = new ArrayList<>();

    public ReportSubjectAdapter(Context context, SubjectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * A new list starts with nothing checked.
     */
    public void setSubjects(List<ReportSubjectBean> subjects) {
        this.subjects = subjects == null ? new ArrayList<ReportSubjectBean>() : subjects;
        this.checked = new ArrayList<>();
        notifyDataSetChanged();
        listener.onCheckSubjectChanged(new ArrayList<>(checked));
    }

    @Override
    public SubjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubjectHolder(LayoutInflater.from(context).inflate(R.layout.item_report_subject, parent, false));
    }

    @Override
    public void onBindViewHolder(SubjectHolder holder, int position) {
        final ReportSubjectBean subject = subjects.get(position);
        holder.checkBox.setText(subject.getTypeName());
        // The check state is restored from checked on every bind, because a recycled holder still
        // shows the previous row's state.
        holder.checkBox.setChecked(checked.contains(subject));
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    checked.add(subject);
                } else {
                    checked.remove(subject);
                }
                // Walks subjects rather than copying checked, so the result keeps list order, not
                // tap order: with subjects A, B, C, checking C and then A reports [A, C].
                List<ReportSubjectBean> result = new ArrayList<>();
                for (ReportSubjectBean bean : subjects) {
                    if (checked.contains(bean)) {
                        result.add(bean);
                    }
                }
                listener.onCheckSubjectChanged(result);
            }
        });
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    static class SubjectHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;

        SubjectHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_subject);
        }
    }

    public interface SubjectListener {
        void onCheckSubjectChanged(List<ReportSubjectBean> list);
    }
}
