/*
 * Tests the home screen's pages inside MainActivity against a FilmServer whose answers are built
 * per request. Each test starts its own server, opens MainActivity and drives the UI only through
 * views: it clicks tabs in the tab strip, scrolls the grid and dispatches touch events to the
 * refresh layout. It then polls with waitFor until the asynchronous list request has been applied,
 * and reads request fields back from FilmServer's log to check type and page. Variants of FILMS
 * refuse or drop particular types or pages to exercise error handling and retry.
 */
package com.alretor.ui.fragment;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alretor.FilmServer;
import com.alretor.R;
import com.alretor.TestSupport;
import com.alretor.ui.BaseFragment;
import com.alretor.ui.MainActivity;
import com.cjj.MaterialRefreshLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

import static com.alretor.TestSupport.field;
import static com.alretor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 首页列表: 全部的轮播和三栏; 各分类标签按自己的类型取列表; 上拉到底加载下一页并追加, 下拉重载第一页;
 * 拒绝和网络错误显示其提示。页数计数的规则也在这里。
 * 手势: 上拉和下拉都是交给 MaterialRefreshLayout 的触摸事件。下拉让 SwipeRefreshLayout 进入刷新, 它在转圈
 * 动画结束时 (View.onAnimationEnd, 绘制帧时才调用) 才通知监听者; Robolectric 不绘制帧, 这一回调由测试补上。
 */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    /**
     * Assigned by each test, so tearDown requires every test to start one.
     */
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** 影片列表: 名字为 "类型-页-序号", 第 1 页 9 部, 第 2 页 3 部, 之后为空 */
    private static final FilmServer.Answers FILMS = new FilmServer.Answers() {
        @Override
        public MockResponse answer(String path, RecordedRequest request) {
            switch (path) {
                case "mtxx/getUserInfo.json":
                    return TestSupport.answer("0", "", "{\"phone\":\"13900000000\",\"days\":\"0\",\"share\":\"3\"}");
                case "mtxx/indexPicture.json":
                    // Three banner images, so the dot indicator should end up with three dots.
                    return TestSupport.answer("0", "", "[{\"path\":\"b1.png\",\"url\":\"\"},{\"path\":\"b2.png\",\"url\":\"\"},{\"path\":\"b3.png\",\"url\":\"\"}]");
                case "mtxx/movieOfIndex.json":
                    // dongman gets two films, dianying one, and juji and rebo none.
                    return TestSupport.answer("0", "", "{\"dongman\":" + FilmServer.films("龙猫", "千与千寻")
                            + ",\"dianying\":" + FilmServer.films("星河") + ",\"juji\":[],\"rebo\":[]}");
                case "mtxx/movie.json":
                    int page = Integer.parseInt(field(request, "page"));
                    // Page 1 has 9 films, a full page matching pageCount 9; page 2 has 3; every
                    // later page has none.
                    String[] names = new String[page == 1 ? 9 : page == 2 ? 3 : 0];
                    for (int i = 0; i < names.length; i++) {
                        // E.g. type "3", page 1, item 1 gives "3-1-1", so a grid cell shows which
                        // request filled it.
                        names[i] = field(request, "type") + "-" + page + "-" + (i + 1);
                    }
                    return TestSupport.answer("0", "", FilmServer.films(names));
                default:
                    return null;
            }
        }
    };

    @Test
    public void quanBuShowsBannerAndSections() throws Exception {
        server = FilmServer.start(FILMS);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup dots = activity.findViewById(R.id.point_layout);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Three dots mean the banner list has been applied; the second dongman title means
                // that section is bound.
                return dots.getChildCount() == 3 && shown((RecyclerView) activity.findViewById(R.id.recyclerViewDongMan), 1).equals("千与千寻");
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String images = "";
                // Banner images are fetched through getImage.json, and each request names its file
                // in coverPageImage.
                for (RecordedRequest request : FilmServer.sent("mtxx/getImage.json")) {
                    images += field(request, "coverPageImage") + " ";
                }
                return images.contains("b1.png") && images.contains("b2.png") && images.contains("b3.png");
            }
        });
        ViewPager banner = (ViewPager) ((ViewGroup) activity.findViewById(R.id.scroll_view_page_layout)).getChildAt(0);
        // The lit dot is the page position modulo the 3 images, e.g. position 301 lights dot 1.
        assertWhiteDot(dots, banner.getCurrentItem() % 3);
        banner.setCurrentItem(banner.getCurrentItem() + 1);
        assertWhiteDot(dots, banner.getCurrentItem() % 3);

        assertEquals("龙猫", shown((RecyclerView) activity.findViewById(R.id.recyclerViewDongMan), 0));
        // dianying holds exactly one film, while the empty juji section hides both its title and
        // its list.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerViewDianYing)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvDianYing).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvJuJi).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerViewJuJi).getVisibility());
    }

    @Test
    public void categoryTabsLoadTheirTypeAndPullsLoadPages() throws Exception {
        server = FilmServer.start(FILMS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Indexed by tab; entry 0 is never read because the loop starts at tab 1.
        String[] types = {"", "3", "4", "1", "2"};
        for (int tab = 1; tab <= 4; tab++) {
            RecyclerView grid = selectTab(activity, tab);
            waitForCount(grid, 9);
            assertEquals(types[tab] + "-1-1", shown(grid, 0));
            RecordedRequest request = last("mtxx/movie.json");
            // Category pages send an empty name and a page size of 9.
            assertEquals("", field(request, "movieName"));
            assertEquals("9", field(request, "pageCount"));
        }

        selectTab(activity, 3);
        View page = pageView(activity, 3);
        RecyclerView grid = page.findViewById(R.id.recyclerViewGrid);
        // Tab 3 sends type "1"; one pull-up at the bottom loads page 2 and appends its 3 films to
        // the 9.
        pullUpAtBottom(page);
        waitForCount(grid, 12);
        assertEquals("2", field(last("mtxx/movie.json"), "page"));
        assertEquals("1-1-1", shown(grid, 0));
        // Position 11 is the third film of page 2.
        assertEquals("1-2-3", shown(grid, 11));

        pullDown(page);
        waitForCount(grid, 9);
        assertEquals("1", field(last("mtxx/movie.json"), "page"));
        // After the pull-down the list is replaced, not appended: position 8 is again the last
        // film of page 1.
        assertEquals("1-1-9", shown(grid, 8));
        // The refresh must also end once the simulated animation callback has run.
        waitFor(notRefreshing(page));
    }

    /** 页数: 刷新回到第 1 页并替换列表; 加载更多每次加一页, 空页不改变列表 */
    @Test
    public void pageCounterOnRefreshAndLoadMore() throws Exception {
        server = FilmServer.start(FILMS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 4 sends type "2".
        RecyclerView grid = selectTab(activity, 4);
        View page = pageView(activity, 4);
        waitForCount(grid, 9);
        pullUpAtBottom(page);
        waitForCount(grid, 12);
        pullUpAtBottom(page);
        // Page 3 is empty, so the count cannot change; the test waits for the request and for
        // loading to end instead.
        waitForPage("3");
        waitFor(notLoadingMore(page));
        assertEquals(12, grid.getAdapter().getItemCount());
        pullDown(page);
        waitForCount(grid, 9);
        assertEquals("1", field(last("mtxx/movie.json"), "page"));
        pullUpAtBottom(page);
        waitForCount(grid, 12);
        assertEquals("2", field(last("mtxx/movie.json"), "page"));
        // Position 9 is the first film of page 2, so the counter restarted from 1 after the
        // refresh instead of going on to 4.
        assertEquals("2-2-1", shown(grid, 9));
    }

    /** 动漫、电影、剧集: 加载更多失败 (网络断开) 后再上拉, 仍取失败的那一页, 它的影片接在后面 */
    @Test
    public void failedLoadMoreAsksForTheSamePageAgain() throws Exception {
        final Set<String> failed = new HashSet<>();
        server = FilmServer.start(new FilmServer.Answers() {
            @Override
            public MockResponse answer(String path, RecordedRequest request) {
                // Set.add returns true only the first time for each type, so exactly one page-2
                // request per type drops the connection and the retry gets films.
                if (path.equals("mtxx/movie.json") && "2".equals(field(request, "page")) && failed.add(field(request, "type"))) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
                }
                return FILMS.answer(path, request);
            }
        });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int tab = 2; tab <= 4; tab++) {
            RecyclerView grid = selectTab(activity, tab);
            View page = pageView(activity, tab);
            waitForCount(grid, 9);
            pullUpAtBottom(page);
            waitFor(notLoadingMore(page));
            // The failed page appended nothing.
            assertEquals(9, grid.getAdapter().getItemCount());
            pullUpAtBottom(page);
            waitForCount(grid, 12);
            // The retry asked again for page 2, not page 3.
            assertEquals("2", field(last("mtxx/movie.json"), "page"));
        }
    }

    /** 分类页各有自己的 handler; 页面隐藏 (停止订阅和线程) 后仍能登记观察和线程, 第 0 个观察可取回 */
    @Test
    public void pagesKeepTheirOwnHandlerAndLists() throws Exception {
        server = FilmServer.start(FILMS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        selectTab(activity, 1);
        BaseFragment all = page(activity, 0);
        // Each page fragment owns a separate handler.
        assertNotSame(all.handler, page(activity, 1).handler);
        Observable<String> observable = Observable.just("龙猫");
        all.addObservable(observable);
        assertSame(observable, all.getObservables(0));
        // No assertion follows; the test passes if this call returns without throwing.
        all.createWeakThread(all, 1, true);
    }

    @Test
    public void refusalAndNetworkErrorShowTheirMessage() throws Exception {
        server = FilmServer.start(new FilmServer.Answers() {
            @Override
            public MockResponse answer(String path, RecordedRequest request) {
                // Type 3 (tab 1) gets a refusal with its own message; type 4 (tab 2) gets a
                // dropped connection.
                if (path.equals("mtxx/movie.json") && "3".equals(field(request, "type"))) {
                    return TestSupport.answer("1", "推荐暂停", "null");
                }
                if (path.equals("mtxx/movie.json") && "4".equals(field(request, "type"))) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
                }
                return FILMS.answer(path, request);
            }
        });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        selectTab(activity, 1);
        TestSupport.waitForToast("推荐暂停");
        selectTab(activity, 2);
        TestSupport.waitForToast("系统异常,请稍候重试!!!");
        // A failed first load leaves the grid empty.
        assertEquals(0, ((RecyclerView) pageView(activity, 2).findViewById(R.id.recyclerViewGrid)).getAdapter().getItemCount());
    }

    private static RecyclerView selectTab(MainActivity activity, int tab) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.mTabLayout)).getChildAt(0)).getChildAt(tab).performClick();
        // Runs the posted page switch and fragment setup before the page is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return pageView(activity, tab).findViewById(R.id.recyclerViewGrid);
    }

    private static BaseFragment page(MainActivity activity, int tab) {
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.id_content);
        // FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>, so this
        // finds the fragment for a tab.
        return (BaseFragment) home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab);
    }

    private static View pageView(MainActivity activity, int tab) {
        return page(activity, tab).getView();
    }

    private static RecordedRequest last(String path) {
        List<RecordedRequest> sent = FilmServer.sent(path);
        // The most recent request to the path; it throws if none was sent.
        return sent.get(sent.size() - 1);
    }

    private static void waitForPage(final String page) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.equals(field(last("mtxx/movie.json"), "page"));
            }
        });
    }

    private static void waitForCount(final RecyclerView grid, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Also needs laid-out children, so later view lookups find bound rows.
                return grid.getAdapter().getItemCount() == count && grid.getChildCount() > 0;
            }
        });
    }

    /** 列表滚到该位置后, 那一格显示的片名 */
    private static String shown(final RecyclerView grid, final int position) throws Exception {
        // Returns an empty string instead of throwing, so it can be polled inside waitFor before
        // the data arrive.
        if (grid.getAdapter() == null || grid.getAdapter().getItemCount() <= position) {
            return "";
        }
        grid.scrollToPosition(position);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // scrollToPosition takes effect only on the next layout pass, hence the wait for
                // the holder.
                return grid.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvMovieName)).getText().toString();
    }

    private static void assertWhiteDot(ViewGroup dots, int index) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            // Reads which drawable resource each dot's background was created from.
            int background = shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
            assertEquals(i == index ? R.drawable.white_point : R.drawable.gray_point, background);
        }
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at the view's horizontal center; the caller supplies y.
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** 用户把列表滚到底, 再向上拉 */
    private static void pullUpAtBottom(View page) throws Exception {
        final RecyclerView grid = page.findViewById(R.id.recyclerViewGrid);
        // Overshoots to reach the end whatever the list length; the wait confirms no more downward
        // scrolling is possible.
        grid.scrollBy(0, 100000);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !grid.canScrollVertically(1);
            }
        });
        View layout = page.findViewById(R.id.mRefreshLayout);
        // Down at 300 and up at 200: a 100 px upward drag on the refresh layout.
        touch(layout, MotionEvent.ACTION_DOWN, 300);
        touch(layout, MotionEvent.ACTION_MOVE, 200);
        touch(layout, MotionEvent.ACTION_UP, 200);
    }

    /** 用户回到顶部, 向下拉过刷新距离再松手; 转圈动画结束的回调由测试补上 */
    private static void pullDown(View page) throws Exception {
        final RecyclerView grid = page.findViewById(R.id.recyclerViewGrid);
        grid.scrollBy(0, -100000);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !grid.canScrollVertically(-1);
            }
        });
        MaterialRefreshLayout layout = page.findViewById(R.id.mRefreshLayout);
        touch(layout, MotionEvent.ACTION_DOWN, 10);
        // Ten moves from 50 to 410 in steps of 40 carry the drag 400 px beyond the down at 10, so
        // the layout sees a gradual drag rather than a jump.
        for (int y = 50; y <= 410; y += 40) {
            touch(layout, MotionEvent.ACTION_MOVE, y);
        }
        touch(layout, MotionEvent.ACTION_UP, 410);
        // Releasing past the threshold must start the refresh.
        assertTrue(layout.isRefreshing());
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // mCircleView is private in SwipeRefreshLayout; reading it from layout requires
        // MaterialRefreshLayout to be one.
        Field circle = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
        circle.setAccessible(true);
        // Calls the end-of-animation hook on the spinner view so the refresh reaches its listener.
        end.invoke(circle.get(layout));
    }

    private static Callable<Boolean> notRefreshing(final View page) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !((MaterialRefreshLayout) page.findViewById(R.id.mRefreshLayout)).isRefreshing();
            }
        };
    }

    private static Callable<Boolean> notLoadingMore(final View page) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Private field read by reflection; it is true while a load-more is in progress.
                Field f = MaterialRefreshLayout.class.getDeclaredField("isLoadingMore");
                f.setAccessible(true);
                return !f.getBoolean(page.findViewById(R.id.mRefreshLayout));
            }
        };
    }
}
