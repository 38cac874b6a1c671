/*
 * Drives the mine tab of MainActivity under Robolectric against a mock HTTP server whose
 * dispatcher builds each reply from the phone field of the request. An empty phone gets code "1";
 * any other phone gets code "0" and a user record echoing that phone, the current days value and a
 * share count of "2". Each test stores a phone or leaves it unset, opens the tab through
 * openMineTab, waits for the reply to reach the views, then checks texts and the activities that
 * clicks start. The hold flag and the held latch let a test stall the server thread so the
 * activity can be destroyed while a request is in flight.
 */
package com.alretor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alretor.R;
import com.alretor.TestSupport;
import com.alretor.helper.RxBus;
import com.alretor.ui.MainActivity;
import com.alretor.ui.activity.LoginActivity;
import com.alretor.ui.activity.OpenVipActivity;
import com.alretor.ui.activity.RegisterActivity;
import com.alretor.ui.down.MainActivity2;
import com.alretor.utils.SharedPreferencesUtil;

import java.util.concurrent.CountDownLatch;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * "我的"页: 登录与未登录两种状态, 各行的去处, 退出登录, 版本号, refreshUI 重新读取用户
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private MockWebServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Read on the server's dispatcher thread, so it is volatile. Changing it before a refresh
     * changes the next reply, e.g. "35" shows as "还有35天过期".
     */
    private volatile String days = "5";
    /**
     * The last phone field the server saw, written on its thread and polled by the tests. An empty
     * string means the request went out with no stored phone.
     */
    private volatile String sentPhone;
    /**
     * Counted down once, only by replyAfterDestroyIsDropped. While hold is true, every request
     * blocks here until then.
     */
    private final CountDownLatch held = new CountDownLatch(1);
    private volatile boolean hold;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // Recorded before any hold, so a test can see that the request arrived even while
                // its reply is stalled.
                sentPhone = TestSupport.field(r, "phone");
                if (hold) {
                    try {
                        // Blocks the server thread, not the test thread, so the test is free to
                        // destroy the activity meanwhile.
                        held.await();
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }
                if (sentPhone.isEmpty()) {
                    return TestSupport.answer("1", "请先登录", "null");
                }
                return TestSupport.answer("0", "获取成功", "{\"phone\":\"" + sentPhone + "\",\"days\":\"" + days + "\",\"share\":\"2\"}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // replyAfterDestroyIsDropped destroys the activity itself, so this skips a second pass
        // through the lifecycle.
        if (!main.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        server.shutdown();
    }

    private void openMineTab() {
        Context app = RuntimeEnvironment.getApplication();
        // The tests rely on the "mainIndex" extra of 3 to land on the mine tab. setup() takes the
        // activity through create, start and resume, so the tab's user request starts here.
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("mainIndex", 3)).setup();
        main = controller.get();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private Intent click(int id) {
        main.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent is read
        // once. It returns null when the click started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void loggedInShowsUserRowsRefreshAndLogout() throws Exception {
        // Stored before the activity exists, so the first request already carries this phone.
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "phone", "13800138000");
        openMineTab();
        // The reply comes back asynchronously. waitFor polls until the days value "5" appears as
        // "还有5天过期".
        TestSupport.waitFor(() -> "还有5天过期".equals(text(R.id.tvData)));
        assertEquals("13800138000", text(R.id.tvUserName));
        assertEquals("剩余分享次数:2次", text(R.id.tvShare));
        assertEquals("退出登录", text(R.id.tvLogin));
        // Read from the package manager so the expected text follows whatever version the build
        // sets.
        String versionName = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        assertEquals("当前版本: v" + versionName, text(R.id.tv_version));

        assertEquals(OpenVipActivity.class.getName(), click(R.id.layoutVip).getComponent().getClassName());
        assertEquals(MainActivity2.class.getName(), click(R.id.layoutOutLine).getComponent().getClassName());
        // The password row opens RegisterActivity, not a screen of its own, and tells it apart
        // with type "2".
        Intent password = click(R.id.layoutpassword);
        assertEquals(RegisterActivity.class.getName(), password.getComponent().getClassName());
        assertEquals("2", password.getStringExtra("type"));
        click(R.id.layoutPlayHistory);
        assertEquals("功能正在开发中...", TestSupport.latestToast());

        days = "35";
        // Posting "refreshUI" should make the tab ask the server again. The new days value shows
        // that a fresh reply, not the old one, reached the view.
        RxBus.get().post("refreshUI", 1);
        TestSupport.waitFor(() -> "还有35天过期".equals(text(R.id.tvData)));

        // Taken before logout, so the assertion below can show that logging out sends no request.
        int requests = server.getRequestCount();
        click(R.id.tvLogin);
        assertEquals("请登录", text(R.id.tvUserName));
        assertEquals("", text(R.id.tvData));
        assertEquals("登录", text(R.id.tvLogin));
        // The default "x" would come back for an absent key, so an empty result shows that logout
        // stores "" rather than removing "phone".
        assertEquals("", SharedPreferencesUtil.getData(main, "phone", "x"));
        assertEquals(requests, server.getRequestCount());
        assertEquals(LoginActivity.class.getName(), click(R.id.layoutVip).getComponent().getClassName());
    }

    @Test
    public void loggedOutEveryRowOpensLogin() throws Exception {
        openMineTab();
        // With no stored phone, the request carries an empty phone and gets the code "1" reply.
        TestSupport.waitFor(() -> "".equals(sentPhone));
        assertEquals("请登录", text(R.id.tvUserName));
        assertEquals("登录", text(R.id.tvLogin));
        // Logged out, every row and the login text lead to LoginActivity.
        for (int id : new int[]{R.id.layoutVip, R.id.layoutOutLine, R.id.layoutPlayHistory, R.id.layoutpassword, R.id.tvLogin}) {
            assertEquals(LoginActivity.class.getName(), click(id).getComponent().getClassName());
        }
    }

    /** 用户信息还在路上时关掉页面: 来迟的回答不再交给已销毁的页面 */
    @Test
    public void replyAfterDestroyIsDropped() throws Exception {
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "phone", "13800138000");
        // Set before the tab opens, so the very first request is the one that stalls.
        hold = true;
        openMineTab();
        // A non-null phone shows the request has reached the server and is now blocked on the
        // latch.
        TestSupport.waitFor(() -> sentPhone != null);
        controller.pause().stop().destroy();
        // Released only after destroy, so the reply is certain to arrive late.
        held.countDown();
        // Fifty rounds of idling the main looper and sleeping 10 ms give the late reply about half
        // a second to be posted and run.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The test takes an absent "leftDays", read with the default "x", as proof that the late
        // reply was not handled.
        assertEquals("x", SharedPreferencesUtil.getData(main, "leftDays", "x"));
    }
}
