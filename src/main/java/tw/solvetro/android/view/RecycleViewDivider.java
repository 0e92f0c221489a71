/*
 * Draws a solid bar between RecyclerView items. getItemOffsets reserves dividerHeight pixels below
 * or to the right of each item. onDraw runs before the items are drawn and paints a rectangle into
 * that gap. The one orientation value picks both the offset side and the drawing method, so the
 * two stay matched.
 */
package tw.solvetro.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 的纯色分割线。
 * orientation 为 LinearLayoutManager.HORIZONTAL 时在每项下方画横线(用于竖向列表)，
 * 为 VERTICAL 时在每项右侧画竖线(用于横向列表)。
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int dividerHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param orientation   LinearLayoutManager.HORIZONTAL 或 VERTICAL
     * @param dividerHeight 分割线粗细(px)
     * @param dividerColor  分割线颜色(颜色值)
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Every item, including the last, gets the offset, so a divider also follows the final row.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    /**
     * The bar spans the list's width inside its padding. Its top is the child's bottom edge plus
     * its bottom margin plus its current translation, so the bar moves with items during
     * animations. Example: bottom 300, margin 4, translationY 0 and dividerHeight 2 give a
     * rectangle from y=304 to y=306.
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            canvas.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }

    /**
     * This mirrors drawHorizontal on the x axis. The bar covers the full padded height and starts
     * at the child's right edge plus its right margin and translationX.
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            canvas.drawRect(left, top, left + dividerHeight, bottom, paint);
        }
    }
}
