/*
 * Staggered grid version of the same over-scroll reporting. StaggeredGridLayoutManager does the
 * vertical scrolling, and only the unconsumed remainder goes to the OverScrollListener. Horizontal
 * scrolling is not overridden, so it reports nothing.
 */
package com.cydario.rfview.manager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.cydario.rfview.listener.OverScrollListener;

public class AnimRFStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public AnimRFStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    public AnimRFStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    private OverScrollListener scrollListener;
    /**
     * Only itemConsumed is returned, so RecyclerView's view of the scroll is unchanged. The
     * remainder reaches the app only through the listener, which must already be set.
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
