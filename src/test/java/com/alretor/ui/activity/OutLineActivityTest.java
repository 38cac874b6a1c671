/*
 * Loads OutLineActivity against a dispatcher that answers movie.json: page "1" returns nine films
 * named firstPage plus an index, and any other page returns three films named 续集 plus an index.
 * Each matching request is recorded in requests, a CopyOnWriteArrayList because the dispatcher
 * runs on the server's thread while the test reads the list. The test waits for the first page,
 * drags up at the bottom to load page 2, then changes firstPage and drags down at the top to
 * refresh. It checks the page field of each request in order.
 */
package com.alretor.ui.activity;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alretor.R;
import com.alretor.TestSupport;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static com.alretor.TestSupport.field;
import static com.alretor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * 动漫列表: 类型 "2" 的影片, 每页九部, 下拉刷新回到第一页, 上拉加载下一页。
 */
@RunWith(RobolectricTestRunner.class)
public class OutLineActivityTest {

    private MockWebServer server;
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /** 刷新后第一页换成别的片名 */
    private volatile String firstPage = "动漫";

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Other paths get 404 and are not recorded, so indexes into requests count only
                // film requests.
                if (!request.getPath().startsWith("/mtxx/movie.json")) {
                    return new MockResponse().setResponseCode(404);
                }
                requests.add(request);
                boolean first = "1".equals(field(request, "page"));
                StringBuilder films = new StringBuilder();
                // Trace: page 1 builds ids 1 to 9 named 动漫1 to 动漫9, and other pages build ids 1 to
                // 3 named 续集1 to 续集3, so one load-more brings the adapter to 12.
                for (int i = 1; i <= (first ? 9 : 3); i++) {
                    films.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"name\":\"")
                            .append(first ? firstPage : "续集").append(i).append("\",\"coverPageImage\":\"p.png\"}");
                }
                return TestSupport.answer("0", "成功", "[" + films + "]");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** 手指在列表上从 fromY 移到 toY */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // One DOWN at fromY, then ten MOVE events 10 ms apart in equal steps, e.g. 400 to 100
        // moves 30 px per step, then UP at 120 ms at toY.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private static String name(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this is
        // called only once the row is on screen.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tvMovieName)).getText().toString();
    }

    @Test
    public void listsNineFilmsOfTypeTwoAPageWithRefreshAndLoadMore() throws Exception {
        OutLineActivity activity = Robolectric.buildActivity(OutLineActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerViewList);
        ViewGroup refresh = activity.findViewById(R.id.mRefreshLayout);
        // Waiting for children as well as the item count makes sure row 0 is laid out before name
        // reads it.
        waitFor(() -> list.getAdapter().getItemCount() == 9 && list.getChildCount() > 0);
        assertEquals("1", field(requests.get(0), "page"));
        assertEquals("9", field(requests.get(0), "pageCount"));
        assertEquals("2", field(requests.get(0), "type"));
        assertEquals("动漫1", name(list, 0));

        // 到底后上拉: 第二页接在后面
        list.scrollToPosition(8);
        // The upward drag is made only once the list cannot scroll further down.
        waitFor(() -> !list.canScrollVertically(1));
        drag(refresh, 400, 100);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("2", field(requests.get(1), "page"));

        // 回到顶部下拉: 重新取第一页, 替换整个列表
        firstPage = "新番";
        list.scrollToPosition(0);
        waitFor(() -> !list.canScrollVertically(-1));
        drag(refresh, 50, 600);
        // 下拉松手后转圈动画一结束就通知刷新; Robolectric 不报这个结束, 这里替它报
        ReflectionHelpers.callInstanceMethod(refresh.getChildAt(refresh.getChildCount() - 1), "onAnimationEnd");
        // Nine items led by 新番1 show that the list was replaced rather than appended to.
        waitFor(() -> list.getAdapter().getItemCount() == 9 && "新番1".equals(name(list, 0)));
        assertEquals("1", field(requests.get(2), "page"));
    }
}
