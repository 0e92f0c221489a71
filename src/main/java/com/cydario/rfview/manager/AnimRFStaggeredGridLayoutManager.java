package com.cydario.rfview.manager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import listener.OverScrollListener;

public class AnimRFStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public AnimRFStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    public AnimRFStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    private OverScrollListener scrollListener;
    @Override
    public int b(int dx, RecyclerView.m_2 recycler, RecyclerView.r_2 state) {
        int itemConsumed = super.b(dx, recycler, state);
        // report the part of the scroll that the items did not consume
        scrollListener.overScrollBy(dx - itemConsumed);
        return itemConsumed;
    }

    public void setScrollListener(OverScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
