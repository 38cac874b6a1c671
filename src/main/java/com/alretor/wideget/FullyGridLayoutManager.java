/*
 * A grid layout whose RecyclerView sizes itself to all of its items and does not scroll
 * vertically, so vertical scrolling is left to the enclosing scroll container.
 */
package com.alretor.wideget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在ScrollView中使用的GridLayoutManager:测量并摆放全部子项,高度由全部子项决定,自己不滚动,滚动交给外层的ScrollView
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * 自动测量:ScrollView给出不限高度的测量要求时,RecyclerView会布局并测量全部子项,按它们的总高度确定自己的高度
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    /**
     * 全部子项都已显示,不需要自己滚动
     */
    @Override
    public boolean canScrollVertically() {
        // Returning false also makes the RecyclerView ignore vertical drags, so they reach the
        // outer ScrollView.
        return false;
    }
}
