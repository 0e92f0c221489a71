/*
 * Shows suggestion replies in a ListView, one row per bean, with submit time, content, reply
 * status and a blue detail label. Rows reuse their view and an xUtils-injected holder through the
 * view tag. setReplies sorts the given list in place by issue-date string, with later strings
 * first, before showing it. The list-taking constructor keeps its list in the given order.
 */
package app.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import tellavel.cust.android.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.bean.AikaReplyBean;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.DateUtils;

public class ReplyAdapter extends BaseAdapter {
    private Context context;
    private List<AikaReplyBean> replies;

    public ReplyAdapter(Context context) {
        this.context = context;
        replies = new ArrayList<>();
    }

    /**
     * The list is kept as given and is not sorted; only setReplies sorts.
     */
    public ReplyAdapter(Context context, List<AikaReplyBean> replies) {
        this.context = context;
        this.replies = replies;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return replies == null ? 0 : replies.size();
    }

    @Override
    public Object getItem(int position) {
        return getReply(position);
    }

    public AikaReplyBean getReply(int position) {
        // Unlike a null list, an index outside a non-null list still throws
        // IndexOutOfBoundsException from get.
        return replies == null ? null : replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyViewHolder holder;
        if (convertView == null) {
            holder = new ReplyViewHolder();
            // Inflated with a null root, then the holder fields are injected from their
            // @ViewInject ids and stored in the tag for reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_aika_reply, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReplyViewHolder) convertView.getTag();
        }
        AikaReplyBean reply = replies.get(position);
        // A null bean leaves the row untouched, so a recycled view keeps its earlier text.
        if (reply != null) {
            holder.submitDate.setText(DateUtils.ConvertTime(reply.getIssueDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss") + "  提交的建议");
            holder.adviceContent.setText(reply.getSuggestionsContent());
            holder.adviceState.setText("回复状态：" + reply.getReplyStats());
            SpannableStringBuilder ssb = new SpannableStringBuilder("点击查看详情");
            // The color span covers the whole label, from 0 to its length.
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.material_blue)), 0, "点击查看详情".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.replyDetail.setText(ssb);
        }
        return convertView;
    }

    public void setReplies(List<AikaReplyBean> replies) {
        replies = replies == null ? new ArrayList<AikaReplyBean>() : replies;
        // Collections.sort reorders the caller's list itself, so the caller sees the new order
        // too.
        this.replies = sortByDate(replies);
        notifyDataSetChanged();
    }

    private List<AikaReplyBean> sortByDate(List<AikaReplyBean> beans) {
        // Lists with fewer than two elements are already in order and are returned unchanged.
        if (beans == null || beans.size() == 0 || beans.size() < 2)
            return beans;

        Collections.sort(beans, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                return compareDates((AikaReplyBean) o, (AikaReplyBean) t1);
            }

            // A null bean sorts before a non-null one, and two nulls are equal.
            public int compareDates(AikaReplyBean aikaReplyBean, AikaReplyBean aikaReplyBean1) {
                int result = 0;
                if (aikaReplyBean == null && aikaReplyBean1 == null) {
                    result = 0;
                } else if (aikaReplyBean1 == null) {
                    result = 1;
                } else if (aikaReplyBean == null) {
                    result = -1;
                } else {
                    // A missing issue date becomes an empty string. An empty string collates
                    // lowest, so with the reversed compare those beans end up last.
                    String dateString1 = BaseUtils.isEmpty(aikaReplyBean.getIssueDate()) ? "" : aikaReplyBean.getIssueDate();
                    String dateString2 = BaseUtils.isEmpty(aikaReplyBean1.getIssueDate()) ? "" : aikaReplyBean1.getIssueDate();
                    Comparator<Object> cmp = Collator.getInstance(Locale.CHINA);
                    // The arguments are swapped to give descending order. For "2018-06-01" against
                    // "2018-05-01", compare("2018-05-01", "2018-06-01") is negative, so the June
                    // bean comes first.
                    result = cmp.compare(dateString2, dateString1);
                }
                return result;
            }
        });
        return beans;
    }

    static final class ReplyViewHolder {
        @ViewInject(R.id.tv_submit_date)
        AppCompatTextView submitDate;
        @ViewInject(R.id.tv_advice_content)
        AppCompatTextView adviceContent;
        @ViewInject(R.id.tv_advice_state)
        AppCompatTextView adviceState;
        @ViewInject(R.id.tv_advice_reply_detail)
        AppCompatTextView replyDetail;
    }
}
