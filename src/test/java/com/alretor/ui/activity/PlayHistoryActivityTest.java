/*
 * Opens PlayHistoryActivity while a server is running, then checks that the list adapter is empty
 * and that no request reached the server.
 */
package com.alretor.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.alretor.R;
import com.alretor.TestSupport;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * 播放历史: 代码不加载任何数据, 打开后是空列表。
 */
@RunWith(RobolectricTestRunner.class)
public class PlayHistoryActivityTest {

    @Test
    public void opensWithItsEmptyList() throws Exception {
        MockWebServer server = TestSupport.startServer();
        PlayHistoryActivity activity = Robolectric.buildActivity(PlayHistoryActivity.class).setup().get();
        // The condition is already true; the call gives startup work a chance to run before the
        // adapter and request counts are checked.
        TestSupport.waitFor(() -> true);
        RecyclerView list = activity.findViewById(R.id.recyclerViewList);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, server.getRequestCount());
        server.shutdown();
    }
}
