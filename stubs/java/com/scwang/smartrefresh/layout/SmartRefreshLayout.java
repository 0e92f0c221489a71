// Stand-in for SmartRefreshLayout 1.x: wraps one scrolling child. Pulling the child down at its top past the
// threshold shows a progress header and calls onRefresh; pulling it up at its end shows a progress footer and calls
// onLoadMore. finishRefresh()/finishLoadMore() hide them again.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int INDICATOR_DP = 48;
    private static final long ANIMATION_MS = 200;

    private ProgressBar header;
    private ProgressBar footer;
    private int touchSlop;
    private int indicatorSize;

    private OnRefreshLoadMoreListener listener;
    private boolean refreshing;
    private boolean loadingMore;

    private float downY;
    private boolean pulling;
    private float pullOffset;

    public SmartRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * XML attributes are ignored in this stub, unlike SmartRefreshLayout, which reads its own
     * srl-prefixed styleable attributes.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorSize = (int) (INDICATOR_DP * context.getResources().getDisplayMetrics().density);
        // Header and footer are plain ProgressBars added as children here, unlike
        // SmartRefreshLayout, which shows RefreshHeader and RefreshFooter views, default ones or
        // those the app sets.
        header = new ProgressBar(context);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(indicatorSize, indicatorSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        footer = new ProgressBar(context);
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(indicatorSize, indicatorSize, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /** The wrapped child: the first child that is not the header or the footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    /** Starts a refresh without a gesture; the listener is called once the current work of the main thread is done. */
    @Override
    public boolean autoRefresh() {
        if (refreshing || loadingMore) {
            return false;
        }
        showRefreshing();
        // onRefresh comes on the next main-thread turn, with the header shown at once;
        // SmartRefreshLayout first animates the header open.
        post(new Runnable() {
            @Override
            public void run() {
                if (refreshing && listener != null) {
                    listener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            header.setVisibility(GONE);
            moveContent(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footer.setVisibility(GONE);
            moveContent(0);
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || loadingMore || content() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                return checkDrag(ev.getY());
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || loadingMore || content() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pulling) {
                    checkDrag(ev.getY());
                } else {
                    pullOffset = Math.max(0, Math.min((ev.getY() - downY) / 2, indicatorSize * 2));
                    content().setTranslationY(pullOffset);
                    header.setVisibility(pullOffset > 0 ? VISIBLE : GONE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (pullOffset >= indicatorSize) {
                        showRefreshing();
                        if (listener != null) {
                            listener.onRefresh(this);
                        }
                    } else {
                        header.setVisibility(GONE);
                        moveContent(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** Starts a pull-down at the top or a load-more at the end; true when this layout takes over the gesture. */
    private boolean checkDrag(float y) {
        float dy = y - downY;
        View content = content();
        if (dy > touchSlop && !content.canScrollVertically(-1)) {
            pulling = true;
            pullOffset = 0;
            downY = y;
            return true;
        }
        if (dy < -touchSlop && !content.canScrollVertically(1)) {
            loadingMore = true;
            footer.setVisibility(VISIBLE);
            moveContent(-indicatorSize);
            if (listener != null) {
                listener.onLoadMore(this);
            }
        }
        return false;
    }

    private void showRefreshing() {
        refreshing = true;
        header.setVisibility(VISIBLE);
        moveContent(indicatorSize);
    }

    private void moveContent(float translationY) {
        View content = content();
        if (content != null) {
            content.animate().translationY(translationY).setDuration(ANIMATION_MS);
        }
    }
}
