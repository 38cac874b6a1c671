/*
 * Stand-in for com.cjj.MaterialRefreshLayout of the MaterialRefreshLayout library (not served on
 * this machine): a small working pull-to-refresh / load-more layout around one scrolling child
 * (a RecyclerView in the app's layouts).
 *
 * Pull down at the top is handed to the support library's SwipeRefreshLayout, which shows its
 * spinner and calls MaterialRefreshListener.onRefresh until finishRefresh. Pull up (a finger moving
 * up) while the child cannot scroll further down, with load-more on, calls
 * MaterialRefreshListener.onRefreshLoadMore once, and not again until finishRefreshLoadMore.
 */
package com.cjj;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Unlike the library's own layout, which draws a wave header and a load-more footer, this one
 * shows only SwipeRefreshLayout's spinner and no footer.
 */
public class MaterialRefreshLayout extends SwipeRefreshLayout {

    private final View circleView;

    private final int touchSlop;

    private MaterialRefreshListener refreshListener;

    private boolean isLoadMore;

    private boolean isLoadingMore;

    private float downY;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SwipeRefreshLayout adds its spinner as its only child while it is built; the content
        // child comes after it.
        circleView = getChildCount() > 0 ? getChildAt(0) : null;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefresh(MaterialRefreshLayout.this);
                }
            }
        });
    }

    public void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void finishRefreshLoadMore() {
        isLoadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY - ev.getY() > touchSlop) {
                    loadMoreIfAtBottom();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void loadMoreIfAtBottom() {
        if (!isLoadMore || isLoadingMore || isRefreshing() || refreshListener == null) {
            return;
        }
        View content = getContentView();
        if (content == null || content.canScrollVertically(1)) {
            return;
        }
        isLoadingMore = true;
        refreshListener.onRefreshLoadMore(this);
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != circleView) {
                return child;
            }
        }
        return null;
    }
}
