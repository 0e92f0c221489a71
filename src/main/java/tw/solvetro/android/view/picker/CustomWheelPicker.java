/*
 * Draws a vertical wheel of strings whose centre row is the selection, and lets the user drag,
 * fling or tap it. Everything is driven by one pixel offset, where offset / itemHeight is the row
 * at the centre. Touch moves the offset directly, and Scroller animations move it through
 * computeScroll. When an animation ends, onScrollFinished rounds the offset to a row and notifies
 * the listener only if that row differs from currentPosition. setCurrentPosition and setDataList
 * jump without notifying.
 */
package tw.solvetro.android.view.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直滚动的文字列表，中间一行为选中项。停止滚动后若选中项改变，回调 OnWheelChangeListener
 */
public class CustomWheelPicker extends View {

    public interface OnWheelChangeListener {
        /**
         * Called once a scroll animation settles on a different row, with the string at that row
         * and its index.
         */
        void onWheelSelected(Object item, int position);
    }

    /**
     * 可见行数(奇数，选中行在正中)
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int NORMAL_COLOR = Color.parseColor("#AAAAAA");
    private static final int LINE_COLOR = Color.parseColor("#E5E5E5");

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Row height in pixels, 40dp converted at construction. Once a scroll settles, every offset is
     * a multiple of it.
     */
    private final int itemHeight;

    private List<String> dataList = new ArrayList<>();
    /**
     * 滚动偏移：0 表示第 0 项在中间，itemHeight * n 表示第 n 项在中间
     */
    private int offset;
    /**
     * The last settled row. It can lag behind offset while a drag or animation is in progress.
     */
    private int currentPosition;
    private OnWheelChangeListener onWheelChangeListener;

    private VelocityTracker velocityTracker;
    /**
     * lastY moves with each event to give the per-event delta. downY stays fixed from ACTION_DOWN
     * and is used for the touch-slop test.
     */
    private float lastY;
    private float downY;
    /**
     * Stays false until movement passes touch slop, so an up without dragging counts as a tap.
     */
    private boolean dragging;

    public CustomWheelPicker(Context context) {
        this(context, null);
    }

    public CustomWheelPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomWheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
    }

    /**
     * 设置数据；当前位置超出新列表时移到最后一项
     */
    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
        // Stops a running fling, so computeScroll cannot overwrite the new offset or report a row
        // from the old list.
        scroller.forceFinished(true);
        // Keeps the old position inside the new list. For example, position 7 with a 5-item list
        // becomes 4. With an empty list, min gives -1 and max raises it to 0.
        setCurrentPosition(Math.max(0, Math.min(currentPosition, dataList.size() - 1)));
        requestLayout();
    }

    /**
     * 直接选中某一项，不回调监听
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        offset = position * itemHeight;
        invalidate();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.onWheelChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxTextWidth = 0;
        for (String item : dataList) {
            maxTextWidth = Math.max(maxTextWidth, textPaint.measureText(item));
        }
        // Height shows exactly VISIBLE_ITEMS rows, for example 5 × 40dp = 200dp plus padding.
        // Width fits the widest item plus one row height of margin. resolveSize still honours an
        // exact spec.
        int width = (int) maxTextWidth + getPaddingLeft() + getPaddingRight() + itemHeight;
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so this shifts the baseline to centre the glyphs on y. For ascent
        // -15 and descent 4, the shift is 5.5.
        float textOffset = -(fm.ascent + fm.descent) / 2f;
        // Draws only the rows near the centre, plus one partly visible row on each side. At offset
        // 120 with 40px rows the centre row is 3, so rows 0 through 6 are drawn.
        int first = Math.max(0, offset / itemHeight - VISIBLE_ITEMS / 2 - 1);
        int last = Math.min(dataList.size() - 1, offset / itemHeight + VISIBLE_ITEMS / 2 + 1);
        for (int i = first; i <= last; i++) {
            // Row i sits i rows below the centre minus the offset, so the row whose index equals
            // offset / itemHeight lands on the centre.
            float y = centerY + i * itemHeight - offset;
            float distance = Math.abs(y - centerY) / itemHeight;
            // Rows fade out and shrink slightly away from the centre.
            textPaint.setColor(distance < 0.5f ? SELECTED_COLOR : NORMAL_COLOR);
            // setAlpha must come after setColor, because setColor also replaces the alpha. Alpha
            // falls over 3.5 rows with a floor of 20%: one row away gives 255 × (1 - 1/3.5) ≈ 182.
            textPaint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance / (VISIBLE_ITEMS / 2f + 1))));
            canvas.drawText(dataList.get(i), centerX, y + textOffset, textPaint);
        }
        float half = itemHeight / 2f;
        // These two lines bound the selection band, half a row above and half a row below the
        // centre.
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, linePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, linePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false with no items lets the parent handle the touch.
        if (dataList.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A finger landing on a moving wheel stops it where it is.
                scroller.forceFinished(true);
                downY = lastY = event.getY();
                dragging = false;
                // Keeps scrolling parents from taking over the gesture once the wheel is tracking
                // it.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger up, to a smaller y, raises the offset and brings later
                    // rows to the centre. clamp holds the offset between row 0 and the last row.
                    offset = clamp(offset + (int) (lastY - event.getY()));
                    lastY = event.getY();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocityY = velocityTracker.getYVelocity();
                if (dragging && Math.abs(velocityY) > minFlingVelocity) {
                    // Velocity is negated because the offset grows as the finger moves up. The
                    // fling is bounded to the range 0 to maxOffset.
                    scroller.fling(0, offset, 0, (int) -velocityY, 0, 0, 0, maxOffset());
                    // The fling ends on a row boundary.
                    scroller.setFinalY(clamp(Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight));
                } else if (dragging) {
                    settle();
                } else {
                    // A tap above or below the centre moves the tapped row to the centre.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    int target = clamp((Math.round(offset / (float) itemHeight) + rows) * itemHeight);
                    scroller.startScroll(0, offset, 0, target - offset);
                }
                invalidate();
                // The tracker is released at the end of every gesture. The next ACTION_DOWN
                // obtains a new one.
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still snaps to the nearest row.
                settle();
                releaseVelocityTracker();
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void computeScroll() {
        // Runs on each redraw. On an animation's last step computeScrollOffset still returns true
        // with isFinished set, so onScrollFinished runs once, with the final offset.
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            invalidate();
            if (scroller.isFinished()) {
                onScrollFinished();
            }
        }
    }

    private void settle() {
        // Rounds to the nearest row. Offset 95 with 40px rows gives 2.375, so the wheel animates
        // to row 2 at offset 80.
        int target = clamp(Math.round(offset / (float) itemHeight) * itemHeight);
        scroller.startScroll(0, offset, 0, target - offset);
        invalidate();
    }

    private void onScrollFinished() {
        int position = Math.round(offset / (float) itemHeight);
        // A scroll that ends on the current row reports nothing. The range check skips positions
        // outside the list.
        if (position != currentPosition && position >= 0 && position < dataList.size()) {
            currentPosition = position;
            if (onWheelChangeListener != null) {
                onWheelChangeListener.onWheelSelected(dataList.get(position), position);
            }
        }
    }

    private int maxOffset() {
        // The offset of the last row. For an empty or one-item list it is 0, so clamp pins every
        // offset to 0.
        return Math.max(0, (dataList.size() - 1) * itemHeight);
    }

    private int clamp(int value) {
        return Math.max(0, Math.min(maxOffset(), value));
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            // recycle returns the tracker to its pool, so the field is nulled to stop it being
            // used again.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
