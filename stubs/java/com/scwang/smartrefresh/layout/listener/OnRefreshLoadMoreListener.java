// Stand-in for SmartRefreshLayout 1.x: what a SmartRefreshLayout tells its screen.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {

    /** A refresh started (pull-down or autoRefresh()): reload the content, then call finishRefresh(). */
    void onRefresh(RefreshLayout refreshLayout);

    /** A load-more started (the content was pulled up at its end): load the next page, then call finishLoadMore(). */
    void onLoadMore(RefreshLayout refreshLayout);
}
