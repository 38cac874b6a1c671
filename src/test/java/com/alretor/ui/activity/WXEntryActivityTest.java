/*
 * Checks how WXEntryActivity.onResp reacts to each result code. With ERR_OK it must post the saved
 * phone and 30 days to the updateDays endpoint, publish 1 on the refreshUI bus and finish. Cancel
 * and deny must only toast, and the final request count of 1 proves those two codes never reach
 * the server.
 */
package com.alretor.ui.activity;

import com.alretor.TestSupport;
import com.alretor.helper.RxBus;
import com.alretor.utils.SharedPreferencesUtil;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;

import static org.junit.Assert.assertEquals;

/**
 * 微信回调: ERR_OK 加30天、通知刷新并关闭; 取消/拒绝只提示
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // This is the phone number onResp posts, so it is stored before any activity is built.
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "phone", "13800138000");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds a bare response that carries only the code onResp checks.
     */
    private static BaseResp resp(int errCode) {
        BaseResp resp = new BaseResp() {
        };
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void okAddsThirtyDaysCancelAndDenyOnlyToast() throws Exception {
        final List<Integer> events = new ArrayList<>();
        // Subscribed before onResp runs so the refresh event cannot be missed.
        Observable<Integer> refresh = RxBus.get().register("refreshUI", Integer.class);
        refresh.subscribe(events::add);
        try {
            WXEntryActivity a = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            // Queued before onResp so the request it triggers finds an answer waiting.
            server.enqueue(TestSupport.answer("0", "更新成功", "\"30\""));
            a.onResp(resp(BaseResp.ErrCode.ERR_OK));
            // takeRequest blocks until the request arrives, so no polling is needed here.
            RecordedRequest r = server.takeRequest();
            assertEquals("/mtxx/updateDays.json", r.getPath());
            assertEquals("13800138000", TestSupport.field(r, "phone"));
            assertEquals("30", TestSupport.field(r, "days"));
            // Polled because the update call completes asynchronously.
            TestSupport.waitFor(a::isFinishing);
            assertEquals(1, (int) events.get(0));
        } finally {
            // Unregistered in finally so a failed assertion does not leave this subscriber on the
            // shared bus.
            RxBus.get().unregister("refreshUI", refresh);
        }

        WXEntryActivity b = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        b.onResp(resp(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("取消", TestSupport.latestToast());
        b.onResp(resp(BaseResp.ErrCode.ERR_AUTH_DENIED));
        assertEquals("拒绝", TestSupport.latestToast());
        assertEquals(1, server.getRequestCount());
    }
}
