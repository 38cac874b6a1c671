/*
 * A ViewPager that moves forward one page every interval milliseconds and, in cycle mode, wraps to
 * the other end when the user drags past the first or last page. A single Runnable on a
 * main-looper Handler drives the loop. startAutoScroll posts it, each run advances a page and
 * reposts itself, and stopAutoScroll or detaching from the window removes it. isAutoScroll
 * remembers the requested state across detach and attach. Touch handling records the x position
 * and the page at ACTION_DOWN and compares them at ACTION_UP.
 */
package com.alretor.wideget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 自动轮播的ViewPager
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * 滑到边界时不做处理
     */
    public static final int SLIDE_BORDER_MODE_NONE = 0;

    /**
     * 在第一页继续向右滑时跳到最后一页,在最后一页继续向左滑时跳到第一页
     */
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;

    /**
     * 默认轮播间隔
     */
    private static final long DEFAULT_INTERVAL = 1500;

    private long interval = DEFAULT_INTERVAL;

    /**
     * Only SLIDE_BORDER_MODE_CYCLE changes behaviour, so any other value acts like none.
     */
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;

    /**
     * 是否正在自动轮播
     */
    private boolean isAutoScroll = false;

    /**
     * 按下时的位置和页面
     */
    private float downX;

    private int downItem;

    private final int touchSlop;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // The Runnable reposts even when scrollOnce returned early for a missing or
            // single-page adapter, so pages added later start rotating without another start call.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 设置轮播间隔(毫秒)
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * 设置滑到边界时的处理方式
     */
    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    /**
     * 开始轮播,间隔interval后滚到下一页
     */
    public void startAutoScroll() {
        isAutoScroll = true;
        // Removing first leaves at most one pending Runnable, so repeated start calls do not speed
        // up the rotation.
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, interval);
    }

    /**
     * 停止轮播
     */
    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeCallbacks(scrollRunnable);
    }

    /**
     * 滚到下一页,最后一页之后回到第一页
     */
    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int nextItem = getCurrentItem() + 1;
        // With 3 pages, moving from page 2 gives nextItem 3, so the pager jumps to page 0 without
        // animation instead of sliding back across every page.
        if (nextItem >= adapter.getCount()) {
            setCurrentItem(0, false);
        } else {
            setCurrentItem(nextItem, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downItem = getCurrentItem();
        }
        boolean handled = super.dispatchTouchEvent(ev);
        // Running after super means getCurrentItem already holds the page the pager chose for this
        // ACTION_UP.
        if (slideBorderMode == SLIDE_BORDER_MODE_CYCLE && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // 手指抬起后,在边界处继续滑动的跳到另一端
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            int currentItem = getCurrentItem();
            float dx = ev.getX() - downX;
            if (count > 1 && Math.abs(dx) > touchSlop) {
                // With 4 pages, a rightward drag longer than touchSlop that starts and ends on
                // page 0 jumps to page 3. A leftward drag that starts and ends on page 3 jumps to
                // page 0.
                if (downItem == 0 && currentItem == 0 && dx > 0) {
                    setCurrentItem(count - 1, false);
                } else if (downItem == count - 1 && currentItem == count - 1 && dx < 0) {
                    setCurrentItem(0, false);
                }
            }
        }
        return handled;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 重新显示时继续轮播
        if (isAutoScroll) {
            // onDetachedFromWindow removes the Runnable but leaves isAutoScroll true, so a view
            // that is shown again resumes without a new startAutoScroll call.
            handler.removeCallbacks(scrollRunnable);
            handler.postDelayed(scrollRunnable, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // 离开窗口时暂停轮播,不再持有页面
        handler.removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }
}
