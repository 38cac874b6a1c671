/*
 * Stand-in for com.cjj.MaterialRefreshListener of the MaterialRefreshLayout library (not served on
 * this machine): what MaterialRefreshLayout calls on pull down (onRefresh) and on pull up at the
 * bottom while load-more is on (onRefreshLoadMore).
 */
package com.cjj;

public abstract class MaterialRefreshListener {

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
