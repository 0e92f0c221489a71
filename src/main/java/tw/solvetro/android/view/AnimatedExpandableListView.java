/*
 * Animates expanding and collapsing by making the adapter report one placeholder child for a group
 * while it animates. The list view registers a GroupAnimation with the adapter when the group
 * header has room below it; getChildView then measures the real rows, hands them to a
 * PlaceholderView and starts a ValueAnimator that changes the placeholder's height. When the
 * animator ends, the entry is removed, a pending collapse is carried out and the list is refreshed
 * so the real rows return.
 */
package tw.solvetro.android.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 展开、收起分组时带高度动画的 ExpandableListView。适配器须继承 AnimatedExpandableListAdapter，
 * 用 getRealChildView / getRealChildrenCount 提供子项。
 * 动画期间该分组只有一个占位子项，占位项把真实子项画在自身内，高度在 0 与子项总高度之间变化。
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final int ANIMATION_DURATION = 300;

    private AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast throws ClassCastException for any other adapter type; the back reference lets
        // the adapter finish a collapse when its animation ends.
        this.adapter = (AnimatedExpandableListAdapter) adapter;
        this.adapter.listView = this;
    }

    /**
     * 带动画展开分组。分组位于列表可见区域底部以下(子项看不到)时直接展开
     */
    public boolean expandGroupWithAnimation(int groupPosition) {
        int flatPosition = getFlatListPosition(getPackedPositionForGroup(groupPosition));
        int index = flatPosition - getFirstVisiblePosition();
        // The animation runs only when the group header is attached and its bottom is above the
        // bottom padding edge, so children have room to appear; otherwise expandGroup alone is
        // used.
        if (index >= 0 && index < getChildCount()
                && getChildAt(index).getBottom() < getHeight() - getPaddingBottom()) {
            adapter.startAnimation(groupPosition, true);
        }
        return expandGroup(groupPosition);
    }

    /**
     * 带动画收起分组，动画结束后分组才真正收起。分组标题不在可见区域内或子项看不到时直接收起
     */
    public boolean collapseGroupWithAnimation(int groupPosition) {
        int flatPosition = getFlatListPosition(getPackedPositionForGroup(groupPosition));
        int index = flatPosition - getFirstVisiblePosition();
        // Any of these cases means the header is off screen or has no room beneath it, so the
        // group collapses at once.
        if (flatPosition == -1 || index < 0 || index >= getChildCount()
                || getChildAt(index).getBottom() >= getHeight() - getPaddingBottom()) {
            return collapseGroup(groupPosition);
        }
        adapter.startAnimation(groupPosition, false);
        // The group stays expanded in the list view until the animation ends; the refresh makes
        // the list ask again for children and receive the shrinking placeholder.
        adapter.notifyDataSetChanged();
        return isGroupExpanded(groupPosition);
    }

    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * Running animations keyed by group position; a group with an entry reports one
         * placeholder child instead of its real children.
         */
        private final SparseArray<GroupAnimation> animations = new SparseArray<>();
        private AnimatedExpandableListView listView;

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        void startAnimation(int groupPosition, boolean expanding) {
            GroupAnimation animation = new GroupAnimation();
            animation.expanding = expanding;
            // A new entry replaces any earlier one for the group and has no animator yet, so the
            // next getChildView call creates and starts it.
            animations.put(groupPosition, animation);
        }

        @Override
        public int getChildTypeCount() {
            // Type 0 is the placeholder, so recycled real rows never come back as one.
            return 2;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            return animations.get(groupPosition) != null ? 0 : 1;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return animations.get(groupPosition) != null ? 1 : getRealChildrenCount(groupPosition);
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            final GroupAnimation animation = animations.get(groupPosition);
            if (animation == null) {
                return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            }
            // A recycled placeholder is reused; any other convertView is ignored, since real rows
            // are built below with a null convertView.
            final PlaceholderView placeholder = convertView instanceof PlaceholderView
                    ? (PlaceholderView) convertView : new PlaceholderView(parent.getContext());
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            placeholder.clearRows();
            int totalHeight = 0;
            int count = getRealChildrenCount(groupPosition);
            for (int i = 0; i < count; i++) {
                View row = getRealChildView(groupPosition, i, i == count - 1, null, parent);
                ViewGroup.LayoutParams params = row.getLayoutParams();
                // A row with a fixed positive height in its layout params gets exactly that;
                // otherwise it is measured unconstrained and takes its wanted height.
                int heightSpec = params != null && params.height > 0
                        ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
                row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
                placeholder.addRow(row);
                totalHeight += row.getMeasuredHeight();
                // Rows below the bottom of the list would never be seen during the animation.
                if (totalHeight >= parent.getHeight()) {
                    break;
                }
            }
            animation.placeholder = placeholder;
            // getChildView runs again on every relayout during the animation; creating the
            // animator only once keeps it running instead of restarting, and later calls only
            // rebuild the rows and apply the current height.
            if (animation.animator == null) {
                // E.g. expanding rows of 100 and 150 px animates 0 to 250 over 300 ms; collapsing
                // them goes 250 to 0.
                animation.height = animation.expanding ? 0 : totalHeight;
                animation.animator = ValueAnimator.ofInt(animation.height, animation.expanding ? totalHeight : 0);
                animation.animator.setDuration(ANIMATION_DURATION);
                animation.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        animation.height = (Integer) valueAnimator.getAnimatedValue();
                        // Goes through animation.placeholder, which holds the latest view, since
                        // the list may hand a different recycled placeholder to a later
                        // getChildView call.
                        animation.placeholder.setHeight(animation.height);
                    }
                });
                animation.animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Removing the entry first makes getChildrenCount report the real children
                        // again when the refresh below runs.
                        animations.remove(groupPosition);
                        if (!animation.expanding) {
                            listView.collapseGroup(groupPosition);
                        }
                        notifyDataSetChanged();
                    }
                });
                animation.animator.start();
            }
            // Applied on every call so a reused placeholder shows the animation's current height
            // rather than its previous value.
            placeholder.setHeight(animation.height);
            return placeholder;
        }
    }

    private static class GroupAnimation {
        boolean expanding;
        int height;
        ValueAnimator animator;
        PlaceholderView placeholder;
    }

    /**
     * 动画期间代替分组全部子项的占位项，按自身高度裁剪绘制真实子项
     */
    private static class PlaceholderView extends View {

        private final List<View> rows = new ArrayList<>();

        PlaceholderView(Context context) {
            super(context);
            // Starts at height 0; onMeasure takes the height from these params, so setHeight
            // drives the size.
            setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        }

        void clearRows() {
            rows.clear();
        }

        void addRow(View row) {
            rows.add(row);
        }

        void setHeight(int height) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = height;
            setLayoutParams(params);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Height comes from the layout params and ignores the height spec, so the list cannot
            // stretch or clamp it.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getLayoutParams().height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), getHeight());
            for (View row : rows) {
                row.draw(canvas);
                // Each translate moves the canvas down by one row so rows stack in order; the clip
                // to the current height hides the part not yet revealed.
                canvas.translate(0, row.getMeasuredHeight());
            }
            canvas.restore();
        }
    }
}
