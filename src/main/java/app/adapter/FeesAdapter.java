/*
 * Backs an animated expandable list in which each group is a fee with a title and a select-all
 * check box, and each child is a cost line with its own check box, due amount and an optional
 * waived amount. Selection lives in the isSelect flags of the PayMentFeesBean objects and their
 * Content items, and these flags are changed in place. Three paths change them: selectAll, the
 * group check box through GroupClickListener, and a child tap through onChildClick or
 * ChildClickListener, which both go into toggleContent. Each path then calls notifyDataSetChanged
 * and passes the same list to FeesChangeListener.onFeesChanged, so the caller can read the new
 * flags from it. These paths set the group flag so that it matches whether all of the group's
 * children are selected.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tw.solvetro.android.bean.PayMentFeesBean;
import tw.solvetro.android.view.AnimatedExpandableListView;

/**
 * A adapter use to display the fees grouped with their items.
 */

public class FeesAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter
        implements ExpandableListView.OnChildClickListener {

    /**
     * Used to inflate the group and child rows and to load the money format strings.
     */
    private Context           context;
    /**
     * The list is held by reference. The same object goes out through getFees and onFeesChanged,
     * so flag changes made here are visible to the caller without a copy.
     */
    private List<PayMentFeesBean> fees;
    /**
     * Called after every change to the data or the selection. setFees, selectAll, toggleContent
     * and GroupClickListener call it without a null check, so it has to be supplied.
     */
    private FeesChangeListener listener;

    /**
     * constructor
     *
     * @param context  context
     * @param listener FeesChangeListener
     */
    public FeesAdapter(Context context, FeesChangeListener listener) {
        this.context = context;
        this.listener = listener;
        // Starts with an empty list so that the count methods return 0 before setFees is called.
        this.fees = new ArrayList<>();
    }

    /**
     * constructor
     *
     * @param context  context
     * @param listener FeesChangeListener
     * @param fees     fees list
     */
    public FeesAdapter(Context context, FeesChangeListener listener, List<PayMentFeesBean> fees) {
        this.context = context;
        this.listener = listener;
        // A null or empty argument is replaced by a new empty list. A non-empty list is kept by
        // reference.
        if( fees != null && fees.size() > 0)
            this.fees = fees;
        else
            this.fees = new ArrayList<>();
    }

    /**
     * Stores the argument as given, null included. The count and lookup methods treat null as
     * having no groups. The listener receives the same list that was stored.
     */
    public void setFees(List<PayMentFeesBean> fees) {
        this.fees = fees;
        notifyDataSetChanged();
        listener.onFeesChanged(fees);
    }

    public List<PayMentFeesBean> getFees() {
        return fees;
    }

    @Override
    public int getGroupCount() {
        // Zero for a null or empty list, otherwise the number of fees.
        return (fees == null || fees.size()<=0 ) ? 0 : fees.size();
    }

    /**
     * get group item by position
     *
     * @param groupPosition position
     * @return PayMentFeesBean
     */
    public PayMentFeesBean getFee(int groupPosition) {
        // Returns null when there are no fees. Otherwise a position outside the list throws from
        // List.get.
        return (fees == null || fees.size()<=0 )  ? null : fees.get(groupPosition);
    }

    /**
     * get child item by position
     *
     * @param groupPosition position
     * @param childPosition position
     * @return PayMentFeesBean.Content
     */
    public PayMentFeesBean.Content getContentItem(int groupPosition, int childPosition) {
        // Returns null when the list, the fee at that group or its content is null or empty. Index
        // bounds are left to List.get.
        if(fees != null && fees.size() > 0 ) {
            PayMentFeesBean fee = fees.get(groupPosition);
            if (fee != null) {
                List<PayMentFeesBean.Content> content = fee.getContent();
                if (content != null && content.size() > 0) {
                    return content.get(childPosition);
                }
            }
        }
        return null;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getFee(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getContentItem(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so the id of a group is its index in the list.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (convertView == null) {
            // A new row is inflated with no parent, and xUtils fills the holder's @ViewInject
            // fields from it. The holder is kept in the view's tag, so a recycled view skips both
            // steps.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_fees, null);
            viewHolder = new GroupViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        // The icon is set on every bind because a recycled view still shows the icon of the group
        // it last displayed.
        if (isExpanded)
            viewHolder.selectIcon.setImageResource(R.mipmap.group_select);
        else
            viewHolder.selectIcon.setImageResource(R.mipmap.group_unselect);

        // The framework asks only for positions below getGroupCount, so the list is non-empty
        // here.
        PayMentFeesBean fee = fees.get(groupPosition);
        if (fee != null){
            viewHolder.selectAllBox.setChecked(fee.isSelect());
            viewHolder.groupText.setText(fee.getTitle());
            // A new listener is made on each bind so that a click uses the group position this
            // recycled view shows now.
            viewHolder.selectAllBox.setOnClickListener(new GroupClickListener(groupPosition));
        }

        return convertView;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
        // Builds a child row in the same way as getGroupView, using the child layout and
        // ChildViewHolder.
        ChildViewHolder viewHolder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_item_fees,null);
            viewHolder = new ChildViewHolder();
            x.view().inject(viewHolder,convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        PayMentFeesBean fee = fees.get(groupPosition);
        if( fee != null){
            List<PayMentFeesBean.Content> content = fee.getContent();
            if (content != null && content.size() > 0){
                PayMentFeesBean.Content item = content.get(childPosition);
                viewHolder.selectBox.setChecked(item.isSelect());
                viewHolder.costName.setText(item.getCostName());
                // The due amount fills the slot in the format resource. The waived line is shown
                // only for an amount above 0. With 0 it is set to GONE, so it takes no space, and
                // a recycled row does not keep an earlier waived text.
                viewHolder.dueAmount.setText(String.format(context.getString(R.string.online_payment_pay_money), item.getDueAmount()));
                if (item.getWaivAmount() > 0) {
                    viewHolder.waivAmount.setVisibility(View.VISIBLE);
                    viewHolder.waivAmount.setText(String.format(context.getString(R.string.online_payment_pay_money_waiv), item.getWaivAmount()));
                } else {
                    viewHolder.waivAmount.setVisibility(View.GONE);
                }
                // The listener stores both positions so that a tap on the box toggles exactly this
                // item.
                viewHolder.selectBox.setOnClickListener(new ChildClickListener(groupPosition, childPosition));
            }
        }

        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Returns 0 when the list, the fee or its content is null or empty, so such a group
        // expands to no children.
        if(this.fees != null && this.fees.size() > 0) {
            PayMentFeesBean fee = fees.get(groupPosition);
            if (fee != null) {
                List<PayMentFeesBean.Content> content = fee.getContent();
                if (content != null && content.size() > 0) {
                    return content.size();
                }
            }
        }
        return 0;
    }

    /**
     * select all or unselected all
     *
     * @param isSelect is all selected
     */
    public void selectAll(boolean isSelect) {
        // Sets every child flag first and then the group flag, and skips null fees. The notify and
        // listener calls run even when the list is null or empty.
        if(this.fees != null && this.fees.size() > 0) {
            for (PayMentFeesBean fee: fees){
                if(fee != null) {
                    List<PayMentFeesBean.Content> content = fee.getContent();
                    if (content != null && content.size() > 0) {
                        for (PayMentFeesBean.Content item : content){
                            item.isSelect(isSelect);
                        }
                    }
                    fee.isSelect(isSelect);
                }
            }
        }
        notifyDataSetChanged();
        listener.onFeesChanged(fees);
    }

    /**
     * toggle child item select state
     *
     * @param childPosition child position
     * @param groupPosition group position
     */
    public void toggleContent(int childPosition, int groupPosition) {

        // The argument order is child, then group. The fee and its content are read without null
        // checks, so the positions must point to an existing child.
        List<PayMentFeesBean.Content> content = fees.get(groupPosition).getContent();
        PayMentFeesBean.Content temp = content.get(childPosition);
        temp.isSelect(!temp.isSelect());

        // The group flag is worked out again from all children. For example, with three items of
        // which two are selected, selecting the third makes all three selected and sets the group
        // to true. Clearing any one of them then sets the group to false.
        int    contentSize = content.size();
        boolean isAllSelected = true;

        for (int i = 0; i < contentSize; i++) {
            if(!content.get(i).isSelect()){
                isAllSelected = false;
            }
        }

        fees.get(groupPosition).isSelect(isAllSelected);

        notifyDataSetChanged();
        listener.onFeesChanged(fees);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // Returning true marks the click as handled by this adapter.
        toggleContent(childPosition, groupPosition);
        return true;
    }

    /**
     * group viewHolder class
     */
    static final class GroupViewHolder {

        /**
         * Filled by xUtils from these view ids of item_group_fees.
         */
        @ViewInject(R.id.tv_group_text)
        AppCompatTextView  groupText;
        @ViewInject(R.id.cb_group_all_select)
        AppCompatCheckBox  selectAllBox;
        @ViewInject(R.id.iv_group_select)
        AppCompatImageView selectIcon;

    }

    /**
     * child viewHolder class
     */
    static final class ChildViewHolder {
        @ViewInject(R.id.cb_item_select)
        AppCompatCheckBox  selectBox;
        @ViewInject(R.id.tv_item_cost_name)
        AppCompatTextView costName;
        @ViewInject(R.id.tv_item_debts_amount)
        AppCompatTextView dueAmount;
        @ViewInject(R.id.tv_item_waiv_amount)
        AppCompatTextView waivAmount;
    }

    /**
     * listener for changes of the fees selection
     */
    public interface FeesChangeListener {
        /**
         * called when the fees or their selection change
         *
         * @param boards list
         */
        void onFeesChanged(List<PayMentFeesBean> boards);
    }

    /**
     * toggles a whole group and all of its items
     */
    class GroupClickListener implements View.OnClickListener{
        /**
         * Captured when the row is bound and used when the select-all box is clicked.
         */
        private int groupPosition;

        GroupClickListener(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        @Override
        public void onClick(View v) {
            PayMentFeesBean fee = fees.get(groupPosition);
            // The group flag is flipped first, and then every child copies the new value. For
            // example, an unselected group with two children becomes selected, and both children
            // become selected too. A null content list counts as zero children.
            fee.isSelect(!fee.isSelect());
            int contentSize = fee.getContent() == null ? 0 : fee.getContent().size();
            boolean isSelect = fee.isSelect();
            for (int j = 0; j < contentSize; j++) {
                fee.getContent().get(j).isSelect(isSelect);
            }
            notifyDataSetChanged();
            listener.onFeesChanged(fees);
        }
    }

    /**
     * toggles a single child item
     */
    class ChildClickListener implements View.OnClickListener{
        private int groupPosition;
        private int childPosition;

        ChildClickListener(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        @Override
        public void onClick(View v) {
            toggleContent(childPosition, groupPosition);
        }
    }
}
