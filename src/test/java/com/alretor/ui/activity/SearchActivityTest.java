/*
 * Drives the search flow from MainActivity into SearchActivity against a fake film server. The
 * server answers the movie list request with two films only when movieName is exactly the
 * one-character query, and with an empty list otherwise, so the two rows in the grid also prove
 * the query was trimmed before sending. The test first checks that blank input only toasts and
 * starts nothing, then follows the started intent into SearchActivity.
 */
package com.alretor.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alretor.FilmServer;
import com.alretor.R;
import com.alretor.TestSupport;
import com.alretor.ui.MainActivity;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.alretor.TestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 搜索: 全部的搜索框里的文字, 点搜索区打开 SearchActivity, 列出名字含该文字的影片; 空白文字只提示 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = FilmServer.start(new FilmServer.Answers() {
            @Override
            public MockResponse answer(String path, RecordedRequest request) {
                // Any other movieName, including one that still has surrounding spaces, falls
                // through to the empty answer.
                if (path.equals("mtxx/movie.json") && "星".equals(field(request, "movieName"))) {
                    return TestSupport.answer("0", "", FilmServer.films("星河远航", "星光旅店"));
                }
                return TestSupport.answer("0", "", "[]");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void searchOpensResultsOfTheName() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText search = main.findViewById(R.id.etSearch);

        // Three spaces only: this must count as empty input.
        search.setText("   ");
        main.findViewById(R.id.layoutSeach).performClick();
        assertEquals("请输入影片名称", TestSupport.latestToast());
        // Nothing was started, so the later getNextStartedActivity call can only see the search
        // intent.
        assertNull(shadowOf(main).getNextStartedActivity());

        search.setText(" 星 ");
        main.findViewById(R.id.layoutSeach).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the captured intent gives SearchActivity the same extras a real launch
        // would.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.recyclerViewGrid);
        // Rows appear only after the asynchronous request returns, so the test polls instead of
        // asserting at once.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getChildCount() == 2;
            }
        });
        assertEquals("星", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("星河远航", ((TextView) grid.getChildAt(0).findViewById(R.id.tvMovieName)).getText().toString());
        assertEquals("星光旅店", ((TextView) grid.getChildAt(1).findViewById(R.id.tvMovieName)).getText().toString());
        // The latest movie.json request is the one SearchActivity sent; a search sends an empty
        // type and starts at page 1.
        RecordedRequest request = FilmServer.sent("mtxx/movie.json").get(FilmServer.sent("mtxx/movie.json").size() - 1);
        assertEquals("", field(request, "type"));
        assertEquals("1", field(request, "page"));
    }
}
