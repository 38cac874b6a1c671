/*
 * Opens OpenVipActivity with a queued plan list in three groups and buys plans, checking what is
 * sent to getPayInfo.json and updateDays.json. VIPS holds two type1 plans, one type2 plan and one
 * type0 share plan. PayTask.setPaidForTest decides whether a payment is reported as paid, and
 * tearDown resets it to false so that a paid state does not carry into other tests. setUp stores
 * the phone in shared preferences, and updateDays sends that phone.
 */
package com.alretor.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.alretor.R;
import com.alretor.TestSupport;
import com.alretor.utils.SharedPreferencesUtil;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * 开通VIP: 三类套餐的列表, 购买 (计费替身未支付/测试设为已支付), 微信分享套餐加1天
 */
@RunWith(RobolectricTestRunner.class)
public class OpenVipActivityTest {

    private static final String VIPS = "{\"type1\":["
            + "{\"vipId\":\"11\",\"name\":\"月卡会员\",\"price\":\"15.00\",\"days\":\"30\",\"remark\":\"30天\"},"
            + "{\"vipId\":\"12\",\"name\":\"季卡会员\",\"price\":\"40.00\",\"days\":\"90\",\"remark\":\"90天\"}],"
            + "\"type2\":[{\"vipId\":\"21\",\"name\":\"七日体验卡\",\"price\":\"5.00\",\"days\":\"7\",\"remark\":\"体验\"}],"
            + "\"type0\":[{\"vipId\":\"1\",\"name\":\"分享送1天\",\"price\":\"0\",\"days\":\"1\","
            + "\"remark\":\"标题,描述,http://example.com/share\"}]}";

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "phone", "13800138000");
    }

    @After
    public void tearDown() throws Exception {
        PayTask.setPaidForTest(false);
        server.shutdown();
    }

    private OpenVipActivity open() throws Exception {
        // The answer is queued before the activity is built because the list is requested on
        // start. Waiting until list0 has one child means the data is bound.
        server.enqueue(TestSupport.answer("0", "获取成功", VIPS));
        final OpenVipActivity a = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
        final RecyclerView list0 = a.findViewById(R.id.recyclerViewList0);
        TestSupport.waitFor(() -> list0.getChildCount() == 1);
        // Consuming the list request here lets later takeRequest calls return purchase requests.
        assertEquals("/mtxx/getAllVip.do", server.takeRequest().getPath());
        return a;
    }

    private static void tap(OpenVipActivity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        // position is a child index of the laid-out list, which matches the adapter position only
        // while the list is not scrolled.
        list.getChildAt(position).findViewById(R.id.tvBuy).performClick();
    }

    @Test
    public void unpaidPlanFailsAndSharePlanAddsOneDay() throws Exception {
        OpenVipActivity a = open();
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recyclerViewList1)).getChildCount());
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recyclerViewList2)).getChildCount());

        // The order id comes back as a JSON string.
        server.enqueue(TestSupport.answer("0", "获取成功", "\"order-1\""));
        tap(a, R.id.recyclerViewList1, 0);
        RecordedRequest r = server.takeRequest();
        assertEquals("/mtxx/getPayInfo.json", r.getPath());
        assertEquals("月卡会员", TestSupport.field(r, "body"));
        assertEquals("15.00", TestSupport.field(r, "price"));
        TestSupport.waitForToast("支付失败");
        assertFalse(a.isFinishing());
        // Two requests in all, the list and the pay info: a failed payment sends no updateDays.
        assertEquals(2, server.getRequestCount());

        server.enqueue(TestSupport.answer("0", "更新成功", "\"1\""));
        // The share plan skips payment and goes straight to updateDays with its days value, "1".
        tap(a, R.id.recyclerViewList0, 0);
        r = server.takeRequest();
        assertEquals("/mtxx/updateDays.json", r.getPath());
        assertEquals("13800138000", TestSupport.field(r, "phone"));
        assertEquals("1", TestSupport.field(r, "days"));
        TestSupport.waitFor(a::isFinishing);
    }

    @Test
    public void paidPlanAddsItsDaysAndCloses() throws Exception {
        PayTask.setPaidForTest(true);
        OpenVipActivity a = open();
        // Both answers are queued up front because pay info and updateDays follow each other with
        // no test step in between.
        server.enqueue(TestSupport.answer("0", "获取成功", "\"order-2\""));
        server.enqueue(TestSupport.answer("0", "更新成功", "\"90\""));
        tap(a, R.id.recyclerViewList1, 1);
        assertEquals("/mtxx/getPayInfo.json", server.takeRequest().getPath());
        TestSupport.waitForToast("支付成功");
        RecordedRequest r = server.takeRequest();
        assertEquals("/mtxx/updateDays.json", r.getPath());
        // The plan at index 1 of type1 sends its own days value, 90.
        assertEquals("90", TestSupport.field(r, "days"));
        TestSupport.waitFor(a::isFinishing);
    }
}
