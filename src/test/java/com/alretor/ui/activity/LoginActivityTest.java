/*
 * Exercises LoginActivity, opened from MainActivity's mine tab, against a dispatcher that answers
 * by path and form fields. The first test walks through the local validation toasts, a refused
 * password and then a success. After the success it checks the phone saved in GlobalFinalData and
 * shared preferences, and the refreshed mine page. The second test checks the ActivityManagerUtils
 * list of open activities across recreation and deleteActivity. main is kept in a field so that
 * tearDown can take MainActivity through pause, stop and destroy.
 */
package com.alretor.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.alretor.R;
import com.alretor.TestSupport;
import com.alretor.config.GlobalFinalData;
import com.alretor.ui.MainActivity;
import com.alretor.utils.ActivityManagerUtils;
import com.alretor.utils.SharedPreferencesUtil;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 登录: 从"我的"页打开, 字段检查, 密码错误, 成功后保存手机号、通知刷新并关闭
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private MockWebServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String phone = TestSupport.field(r, "phone");
                // The password is checked first and only for login.json; other paths skip this
                // check.
                if (r.getPath().endsWith("login.json") && !"abc123".equals(TestSupport.field(r, "password"))) {
                    return TestSupport.answer("1", "密码错误", "null");
                }
                // A missing or empty phone gets code "1" with "请先登录".
                if (phone == null || phone.isEmpty()) {
                    return TestSupport.answer("1", "请先登录", "null");
                }
                // The returned phone echoes the request, so the test can see that value reach the
                // mine page; days "0" yields the "还有0天过期" text checked later.
                return TestSupport.answer("0", "成功", "{\"phone\":\"" + phone + "\",\"days\":\"0\",\"share\":\"3\"}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        if (main != null) {
            main.pause().stop().destroy();
        }
        server.shutdown();
    }

    @Test
    public void logInFromMineTab() throws Exception {
        // mainIndex 3 opens the mine tab directly, which is where tvLogin is.
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("mainIndex", 3)).setup();
        final TextView userName = main.get().findViewById(R.id.tvUserName);
        main.get().findViewById(R.id.tvLogin).performClick();
        // Robolectric records started activities instead of launching them, so LoginActivity is
        // built by hand from the recorded intent.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        final LoginActivity a = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();

        // Ten digits fail the phone check before any request is sent.
        RegisterActivityTest.type(a, R.id.etPhoneNumber, "1391234567");
        a.findViewById(R.id.tvSure).performClick();
        assertEquals("请输入正确的手机号码", TestSupport.latestToast());
        RegisterActivityTest.type(a, R.id.etPhoneNumber, "13912345678");
        // A five-character password is rejected locally with user_pwd_warn. "abc124" later passes
        // the local checks and is refused by the server instead.
        RegisterActivityTest.type(a, R.id.etLoginPwd, "abc12");
        a.findViewById(R.id.tvSure).performClick();
        assertEquals(a.getString(R.string.user_pwd_warn), TestSupport.latestToast());

        RegisterActivityTest.type(a, R.id.etLoginPwd, "abc124");
        a.findViewById(R.id.tvSure).performClick();
        TestSupport.waitForToast("密码错误");
        // A refused login leaves the page open.
        assertFalse(a.isFinishing());

        RegisterActivityTest.type(a, R.id.etLoginPwd, "abc123");
        a.findViewById(R.id.tvSure).performClick();
        TestSupport.waitFor(a::isFinishing);
        assertEquals("13912345678", GlobalFinalData.phone);
        assertEquals("13912345678", SharedPreferencesUtil.getData(a, "phone", ""));
        // refreshUI 让"我的"页重新读取用户
        TestSupport.waitFor(() -> "13912345678".equals(userName.getText().toString()));
        assertEquals("还有0天过期", RegisterActivityTest.text(main.get(), R.id.tvData));
    }

    /** 页面管理: 每个页面用自己的 handler; 打开的页面登记在册, 未经 finish 的销毁 (如旋转) 也移出登记; 按登记关闭页面 */
    @Test
    public void pagesAreTrackedUntilDestroyed() {
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivity old = first.get();
        // The activity's handler refers back to that same activity.
        assertSame(old, old.handler.getBaseActivity());
        first.recreate();
        // After recreate, the old instance was destroyed without finish yet is no longer listed,
        // while the new instance is listed.
        assertFalse(ActivityManagerUtils.list.contains(old));
        assertTrue(ActivityManagerUtils.list.contains(first.get()));
        // deleteActivity both finishes the activity and removes it from the list.
        ActivityManagerUtils.deleteActivity(second);
        assertTrue(second.isFinishing());
        assertFalse(ActivityManagerUtils.list.contains(second));
    }
}
