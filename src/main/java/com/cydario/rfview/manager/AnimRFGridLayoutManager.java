/*
 * Grid layout manager that reports vertical over-scroll: each vertical scroll is handed to the
 * normal grid layout, and the distance the items could not absorb is passed to the registered
 * OverScrollListener. setScrollListener has to be called before the first vertical scroll, because
 * scrollVerticallyBy calls the listener every time without checking it.
 */
package com.cydario.rfview.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.cydario.rfview.listener.OverScrollListener;

public class AnimRFGridLayoutManager extends GridLayoutManager {
    public AnimRFGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    public AnimRFGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
    public AnimRFGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    private OverScrollListener scrollListener;
    /**
     * The result is split in two. For a request of 30 pixels with only 12 left before the edge, 12
     * is returned and 18 is reported. In mid-list the full 30 is consumed and 0 is reported.
     */
    @Override
    public int scrollVerticallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int itemConsumed = super.scrollVerticallyBy(dx, recycler, state);
        // report the part of the scroll that the items did not consume
        scrollListener.overScrollBy(dx - itemConsumed);
        return itemConsumed;
    }
    public void setScrollListener(OverScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
