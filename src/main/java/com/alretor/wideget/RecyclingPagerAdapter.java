/*
 * A PagerAdapter whose pages are plain Views. destroyItem detaches a page and keeps it in a scrap
 * list, and instantiateItem passes the most recently scrapped view to the subclass's getView as
 * convertView before adding whatever getView returns. Because the page object is the View itself,
 * isViewFromObject is an identity check.
 */
package com.alretor.wideget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 可复用页面View的PagerAdapter:移除的页面放入回收池,创建新页面时交给getView复用
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /**
     * 回收的页面View
     */
    private final List<View> scrapViews = new ArrayList<View>();

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Taking the last element removes it in constant time. When the pool is empty, getView
        // receives null and must create a new page.
        View convertView = scrapViews.isEmpty() ? null : scrapViews.remove(scrapViews.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        scrapViews.add(view);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 获取页面的View
     *
     * @param position    页面位置
     * @param convertView 可复用的View,没有时为null
     * @param container   ViewPager
     */
    public abstract View getView(int position, View convertView, ViewGroup container);
}
