/*
 * Supplies ViewPager pages from a list of fragments and a list of titles, both indexed by page
 * position. The page count comes only from the fragment list. The titles list must therefore hold
 * at least as many entries, or getPageTitle throws for the extra pages.
 */
package com.alretor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 影视首页ViewPager的适配器，页面和标题按同一顺序一一对应
 */
public class MovieMainPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private List<String> mTitles;

    public MovieMainPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    /**
     * 页卡标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
