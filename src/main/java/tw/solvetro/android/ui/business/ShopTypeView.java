/*
 * Places its children left to right and wraps to a new row when the next child, margins included,
 * would pass the available width. onMeasure sizes the group from those rows. onLayout rebuilds
 * rows and rowHeights from the measured sizes and places each row below the previous one, starting
 * at the top-left corner. getGroupHeight sums the row heights kept from the last layout. Children
 * must carry MarginLayoutParams, because both passes cast to it.
 */
package tw.solvetro.android.ui.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ShopTypeView extends ViewGroup {

    /**
     * rows and rowHeights are parallel lists: index i holds the views and the height of row i.
     * Both are refilled on every onLayout.
     */
    private List<List<View>> rows = new ArrayList<>();
    private List<Integer> rowHeights = new ArrayList<>();

    public ShopTypeView(Context context) {
        this(context, null);
    }

    public ShopTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopTypeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //获取测量的模式和宽高
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int measureWidth = 0;
        // measuerHeight is the sum of the row heights; 100 is added to it only when the height
        // mode is not EXACTLY.
        int measuerHeight = 0;

        int viewCount = getChildCount();
        int lineWidth = 0, lineHeight = 0;

        for (int i = 0; i < viewCount; i++) {
            View v = getChildAt(i);
            // Children are measured against the group's own specs; padding is not subtracted
            // anywhere in measuring or layout.
            measureChild(v, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) v.getLayoutParams();

            int width = v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;

            int height = v.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;

            //如果累计行宽 + 当前view的宽度 > viewgroup的宽度，则换行
            if (lineWidth + width > widthSize) {
                // Closing a row: its width competes for the widest row, and its height is added;
                // the current child starts the next row. Example: with widthSize 300 and three
                // children 120 wide and 40 high, the third wraps (360 > 300), giving width 240
                // and, after the last-child step, height 80, or 180 when the height is not
                // EXACTLY.
                measureWidth = Math.max(measureWidth, lineWidth);
                measuerHeight += lineHeight;

                lineWidth = width;
                lineHeight = height;
            } else {
                lineWidth += width;
                lineHeight = Math.max(lineHeight, height);
            }

            //判断是否是最后一个view了
            if (i == viewCount - 1) {
                // The last child's row is closed here. With no children the loop never runs, and
                // both values stay 0.
                measureWidth = Math.max(measureWidth, lineWidth);
                measuerHeight += lineHeight;
            }
        }

        //最终ViewGroup的测量值
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : measureWidth,
                heightMode == MeasureSpec.EXACTLY ? heightSize : measuerHeight + 100);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Clearing first keeps rows from an earlier layout pass from piling up.
        rows.clear();
        rowHeights.clear();

        //获取ViewGroup的有效宽度
        int parentWidth = getWidth();

        //记录当行的高度
        int lineHeight = 0;
        //记录当行的宽度
        int lineWidth = 0;
        //记录当前行的view
        List<View> lineViews = new ArrayList<>();
        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            //遍历所有子View
            View child = getChildAt(i);
            //取出子View的测量高度和宽度
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            //计算子View的宽度和 + 当前宽度 > 有效宽度，则换下一行
            if (lineWidth + cWidth + lp.leftMargin + lp.rightMargin > parentWidth) {
                //记录行高
                rowHeights.add(lineHeight);
                //记录行的views
                rows.add(lineViews);
                lineWidth = 0;
                lineViews = new ArrayList<>();
                // If the very first child is too wide, an empty row of height 0 is recorded first;
                // it adds nothing to the offsets or to getGroupHeight.
                lineHeight = lp.topMargin + cHeight + lp.bottomMargin;
            }

            //叠加行宽
            lineWidth += cWidth + lp.leftMargin + lp.rightMargin;
            //得到最大的行高
            lineHeight = Math.max(lineHeight, cHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);
        }
        //最后一行
        rowHeights.add(lineHeight);
        rows.add(lineViews);

        //设置子View的位置
        int rowCount = rows.size();
        //行左边
        int left = 0;
        //顶边
        int top = 0;

        for (int i = 0; i < rowCount; i++) {
            List<View> lineViewList = rows.get(i);
            int lineHeightView = rowHeights.get(i);
            left = 0;

            for (int j = 0; j < lineViewList.size(); j++) {
                View v = lineViewList.get(j);
                //跳过隐藏的子View
                if (v.getVisibility() == View.GONE) {
                    // GONE children still count toward row breaks and row heights above, but they
                    // are not placed and do not advance left.
                    continue;
                }
                MarginLayoutParams marginParams = (MarginLayoutParams) v.getLayoutParams();
                int leftMargin = marginParams.leftMargin;
                int topMargin = marginParams.topMargin;

                //计算子View的位置
                int leftChild = left + leftMargin;
                int topChild = top + topMargin;
                int rightChild = leftChild + v.getMeasuredWidth();
                int bottomChild = topChild + v.getMeasuredHeight();

                v.layout(leftChild, topChild, rightChild, bottomChild);

                left += v.getMeasuredWidth() + marginParams.leftMargin + marginParams.rightMargin;
            }

            // Rows stack by their recorded height, so each row is as tall as its tallest child
            // plus that child's vertical margins.
            top += lineHeightView;
        }


    }

    /**
     * Sums the rows recorded by the last onLayout. It returns 0 before any layout and leaves out
     * the 100 added in onMeasure. Example: two rows of 40 give 80.
     */
    public int getGroupHeight() {

        int height = 0;

        for(int item : rowHeights) {
            height += item;
        }

        return height;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Gives children inflated from XML margin params, which the casts in onMeasure and
        // onLayout require.
        return new MarginLayoutParams(getContext(), attrs);
    }
}
