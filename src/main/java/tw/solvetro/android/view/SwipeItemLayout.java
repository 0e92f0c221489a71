/*
 * A row layout that slides sideways to reveal buttons. Child 0 is measured and placed as the
 * content, and the other visible children are laid out side by side just past the right edge. The
 * row's scrollX, from 0 up to the summed menu width, decides how much of the menus shows. scrollX
 * changes either directly through dragBy or as an animation through the Scroller in smoothScrollTo
 * and computeScroll. The nested listener, attached to a RecyclerView whose rows are
 * SwipeItemLayouts, turns horizontal drags into dragBy calls, settles the row with open or close
 * on release, and remembers the one open row.
 */
package tw.solvetro.android.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 可左滑显示菜单的列表项。第一个子控件是内容，占满宽度；其余子控件(如删除按钮)依次排在内容右侧，
 * 左滑后露出。滑动由 RecyclerView 上的 OnSwipeItemTouchListener 驱动。
 */
public class SwipeItemLayout extends ViewGroup {

    private static final int ANIMATION_DURATION = 250;

    private final Scroller scroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At least one child is required. Its params are cast to MarginLayoutParams, which the
        // generateLayoutParams and checkLayoutParams overrides guarantee.
        View content = getChildAt(0);
        measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
        MarginLayoutParams contentParams = (MarginLayoutParams) content.getLayoutParams();
        int width = resolveSize(content.getMeasuredWidth() + contentParams.leftMargin + contentParams.rightMargin
                + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // The height comes only from the content, so menus never make the row taller.
        int height = content.getMeasuredHeight() + contentParams.topMargin + contentParams.bottomMargin
                + getPaddingTop() + getPaddingBottom();
        // The menu views take the content's height.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            LayoutParams params = menu.getLayoutParams();
            // A fixed width is used as given. MATCH_PARENT and WRAP_CONTENT both become
            // UNSPECIFIED, so the menu takes its own preferred width.
            int menuWidthSpec = params.width >= 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menu.measure(menuWidthSpec, menuHeightSpec);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getChildAt(0);
        MarginLayoutParams contentParams = (MarginLayoutParams) content.getLayoutParams();
        int left = getPaddingLeft() + contentParams.leftMargin;
        int top = getPaddingTop() + contentParams.topMargin;
        content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        // Menus start at the row's right edge, out of view while scrollX is 0. Example: menu
        // widths 80 and 120 in a 1080-wide row are placed at x 1080–1160 and 1160–1280, and
        // scrollX 200 brings both fully into view.
        int menuLeft = getWidth();
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            menu.layout(menuLeft, top, menuLeft + menu.getMeasuredWidth(), top + menu.getMeasuredHeight());
            menuLeft += menu.getMeasuredWidth();
        }
        // If menus have shrunk or been hidden since the row was scrolled, the scroll is pulled
        // back so no empty space shows past the last menu.
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * 菜单的总宽度，即最多可左滑的距离
     */
    public int getMenuWidth() {
        // The sum uses measured widths, so it only means something after a measure pass. It is 0
        // when no menu is visible.
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() != GONE) {
                width += menu.getMeasuredWidth();
            }
        }
        return width;
    }

    public boolean isOpen() {
        // Any partial reveal, including one in the middle of an animation, counts as open.
        return getScrollX() > 0;
    }

    public void open() {
        smoothScrollTo(getMenuWidth());
    }

    public void close() {
        smoothScrollTo(0);
    }

    /**
     * 跟随手指移动，限制在 0 到菜单宽度之间
     */
    void dragBy(int dx) {
        // Any running animation is stopped first, or computeScroll would keep overwriting the
        // dragged position. Example: scrollX 150, dx 80 and menu width 200 clamp to 200.
        scroller.forceFinished(true);
        int target = Math.max(0, Math.min(getMenuWidth(), getScrollX() + dx));
        scrollTo(target, 0);
    }

    private void smoothScrollTo(int x) {
        scroller.forceFinished(true);
        // The Scroller only computes positions. postInvalidateOnAnimation schedules a redraw, and
        // its computeScroll call applies the next position and schedules another, until the
        // Scroller reports it is done.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, ANIMATION_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A recycled row must come back closed.
        scroller.forceFinished(true);
        scrollTo(0, 0);
    }

    /**
     * 加到 RecyclerView 上，处理其中 SwipeItemLayout 的左滑：横向拖动时滑动该项，松手后按位置和速度展开或收起；
     * 同一时间只有一项展开，触摸其他位置时先收起已展开的项。
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int touchSlop;
        private final int minFlingVelocity;
        /**
         * This is the row under the current gesture's ACTION_DOWN. It is null when no
         * SwipeItemLayout is a direct child of the RecyclerView at that point.
         */
        private SwipeItemLayout touchItem;
        /**
         * This is the row last left open by this listener. It goes stale if the row is recycled,
         * which the next ACTION_DOWN detects through isOpen.
         */
        private SwipeItemLayout openItem;
        private VelocityTracker velocityTracker;
        private float downX;
        private float downY;
        private float lastX;
        private boolean dragging;
        /**
         * 本次触摸只用于收起已展开的项，其余事件全部忽略
         */
        private boolean ignoreGesture;

        public OnSwipeItemTouchListener(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Every event received is fed to one tracker. It is created on demand and recycled
            // when a gesture ends.
            trackVelocity(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = lastX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    ignoreGesture = false;
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    touchItem = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    if (openItem != null && !openItem.isOpen()) {
                        // The row was recycled (and closed) since it was opened.
                        openItem = null;
                    }
                    // Touching anywhere other than the open row closes it and claims the whole
                    // gesture, so the tap does not also reach the row it landed on. ignoreGesture
                    // then makes onTouchEvent drop the rest of the gesture.
                    if (openItem != null && openItem != touchItem) {
                        openItem.close();
                        openItem = null;
                        ignoreGesture = true;
                        return true;
                    }
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (touchItem == null || dragging) {
                        return dragging;
                    }
                    float dx = e.getX() - downX;
                    float dy = e.getY() - downY;
                    // A drag starts only after the finger has moved more than the touch slop, and
                    // more sideways than up or down. Vertical list scrolling is left to the
                    // RecyclerView.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        // Resetting lastX here means the distance covered before the slop was
                        // crossed is not applied to the row.
                        lastX = e.getX();
                        // This stops the RecyclerView's parent from taking over the horizontal
                        // gesture once the row owns it.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // A tap on the content of the open row closes it; taps on its menu go through.
                    if (!dragging && touchItem != null && touchItem == openItem
                            && e.getX() - touchItem.getLeft() < touchItem.getWidth() - touchItem.getScrollX()) {
                        // Example: in a 1080-wide row scrolled by 200, content shows for x below
                        // 880 relative to the row. A tap at 900 hits the menu and is not
                        // intercepted.
                        touchItem.close();
                        openItem = null;
                        releaseVelocityTracker();
                        return true;
                    }
                    releaseVelocityTracker();
                    return false;
                }
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            trackVelocity(e);
            // This method only receives gestures that this listener intercepted. For a gesture
            // claimed just to close another row, every event is swallowed, and the tracker is
            // released on up or cancel.
            if (ignoreGesture || touchItem == null) {
                if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    releaseVelocityTracker();
                }
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        // Moving the finger left scrolls the row to the right, revealing the menu.
                        touchItem.dragBy((int) (lastX - e.getX()));
                        lastX = e.getX();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        // Units of 1000 give pixels per second, the same unit as minFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);
                        float velocityX = velocityTracker.getXVelocity();
                        boolean open;
                        // A fast fling decides by direction, and a leftward (negative) fling opens
                        // the row. Otherwise the row opens if more than half the menu shows.
                        // Example: with menu width 200, scrollX 120 is past 100, so the row opens.
                        if (Math.abs(velocityX) > minFlingVelocity) {
                            open = velocityX < 0;
                        } else {
                            open = touchItem.getScrollX() > touchItem.getMenuWidth() / 2;
                        }
                        if (open) {
                            touchItem.open();
                            // Recording the row lets the next ACTION_DOWN elsewhere close it.
                            openItem = touchItem;
                        } else {
                            touchItem.close();
                            if (openItem == touchItem) {
                                openItem = null;
                            }
                        }
                    }
                    // dragging is cleared on every up or cancel so the next gesture starts fresh.
                    dragging = false;
                    releaseVelocityTracker();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        private void trackVelocity(MotionEvent e) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(e);
        }

        private void releaseVelocityTracker() {
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }
    }
}
