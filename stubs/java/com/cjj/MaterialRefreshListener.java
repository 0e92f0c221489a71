// Stand-in for MaterialRefreshLayout (com.cjj): what a MaterialRefreshLayout tells its screen.
package com.cjj;

public abstract class MaterialRefreshListener {

    /** A refresh started (pull-down or autoRefresh()): reload the content. */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /** A load-more started (the content was pulled up at its end): load the next page. */
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }

    /** A refresh or load-more was finished. */
    public void onfinish() {
    }
}
