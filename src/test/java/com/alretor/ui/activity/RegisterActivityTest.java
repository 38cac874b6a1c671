/*
 * Covers RegisterActivity in its two modes, type "1" for registering and "2" for changing the
 * password, each opened through the start intent recorded from a LoginActivity button. Answers are
 * queued on the server in the order the activity will make its requests. takeRequest then reads
 * the requests back in that order to check paths and form fields. The static type and text helpers
 * are also used by LoginActivityTest. The last test feeds a table of inputs and expects each click
 * to show exactly one new toast, for the first check that fails, and no request.
 */
package com.alretor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.TextView;

import com.alretor.R;
import com.alretor.TestSupport;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 注册、修改密码 (RegisterActivity 的 type "1" / "2"), 以及它的检查顺序
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The activity reads its fields on click, so setting the text directly is enough; no key
     * events are needed.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 从登录页的按钮打开 RegisterActivity */
    private RegisterActivity openFromLogin(int buttonId, String expectedType) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(buttonId).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        // Both the target class and the type extra are checked, so opening the wrong mode fails
        // here.
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(expectedType, intent.getStringExtra("type"));
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    @Test
    public void registerWithCodeCountdownRefusalAndSuccess() throws Exception {
        final RegisterActivity a = openFromLogin(R.id.register_btn, "1");
        assertEquals("注册", text(a, R.id.tvTitle));
        final TextView codeButton = a.findViewById(R.id.tvGetPhoneCode);
        type(a, R.id.etPhoneNumber, "13912345678");

        server.enqueue(TestSupport.answer("0", "发送成功", "null"));
        codeButton.performClick();
        RecordedRequest r = server.takeRequest();
        assertEquals("/mtxx/checkAndSendCode.json", r.getPath());
        assertEquals("13912345678", TestSupport.field(r, "phone"));
        // The page's mode is sent with the code request: "1" here and "2" when changing the
        // password.
        assertEquals("1", TestSupport.field(r, "type"));
        // 倒计时每秒走一格, 按钮变灰且不可点
        TestSupport.waitFor(() -> "59秒".equals(codeButton.getText().toString()));
        int gray = a.getResources().getColor(R.color.color_gray2);
        assertEquals(gray, ((ColorDrawable) codeButton.getBackground()).getColor());
        assertFalse(codeButton.isClickable());
        // 计时器的最后一格 (0): 文字与颜色恢复, 计时器停止
        a.handler.sendEmptyMessage(0);
        TestSupport.waitFor(() -> "获取验证码".equals(codeButton.getText().toString()));
        int red = a.getResources().getColor(R.color.color_red1);
        assertEquals(red, ((ColorDrawable) codeButton.getBackground()).getColor());
        assertTrue(codeButton.isClickable());

        type(a, R.id.etPhoneCode, "000000");
        type(a, R.id.etNewPwd, "abc123");
        type(a, R.id.etNewRePwd, "abc123");
        // A code "1" answer shows its message as a toast and leaves the page open.
        server.enqueue(TestSupport.answer("1", "验证码错误", "null"));
        a.findViewById(R.id.tvSure).performClick();
        TestSupport.waitForToast("验证码错误");
        assertFalse(a.isFinishing());

        type(a, R.id.etPhoneCode, "123456");
        server.enqueue(TestSupport.answer("0", "注册成功", "null"));
        a.findViewById(R.id.tvSure).performClick();
        TestSupport.waitForToast("注册成功");
        assertTrue(a.isFinishing());
        // The first request taken here is the refused attempt, and the second is the successful
        // registration.
        server.takeRequest();
        r = server.takeRequest();
        assertEquals("/mtxx/checkAndRegistered.json", r.getPath());
        assertEquals("13912345678", TestSupport.field(r, "phone"));
        assertEquals("abc123", TestSupport.field(r, "password"));
        assertEquals("123456", TestSupport.field(r, "verificationCode"));
    }

    @Test
    public void changePasswordThenLogInWithIt() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_pwd_btn).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals("2", intent.getStringExtra("type"));
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        assertEquals("修改密码", text(a, R.id.tvTitle));

        type(a, R.id.etPhoneNumber, "13800138000");
        server.enqueue(TestSupport.answer("0", "发送成功", "null"));
        a.findViewById(R.id.tvGetPhoneCode).performClick();
        // This takeRequest consumes the code request, so the next one returns the first
        // submission.
        assertEquals("2", TestSupport.field(server.takeRequest(), "type"));

        type(a, R.id.etPhoneCode, "000000");
        type(a, R.id.etNewPwd, "new456");
        type(a, R.id.etNewRePwd, "new456");
        server.enqueue(TestSupport.answer("1", "验证码错误", "null"));
        a.findViewById(R.id.tvSure).performClick();
        TestSupport.waitForToast("验证码错误");
        assertFalse(a.isFinishing());
        // Consumes the refused attempt so that the next takeRequest returns the successful
        // password change.
        server.takeRequest();

        type(a, R.id.etPhoneCode, "654321");
        server.enqueue(TestSupport.answer("0", "密码修改成功", "null"));
        a.findViewById(R.id.tvSure).performClick();
        TestSupport.waitForToast("密码修改成功");
        assertTrue(a.isFinishing());
        RecordedRequest r = server.takeRequest();
        assertEquals("/mtxx/updatePassword.json", r.getPath());
        assertEquals("new456", TestSupport.field(r, "password"));
        assertEquals("654321", TestSupport.field(r, "verificationCode"));

        // The original login page is still usable, and logging in there sends the new password to
        // login.json.
        type(login, R.id.etPhoneNumber, "13800138000");
        type(login, R.id.etLoginPwd, "new456");
        server.enqueue(TestSupport.answer("0", "登录成功", "{\"phone\":\"13800138000\",\"days\":\"0\",\"share\":\"3\"}"));
        login.findViewById(R.id.tvSure).performClick();
        TestSupport.waitFor(login::isFinishing);
        r = server.takeRequest();
        assertEquals("/mtxx/login.json", r.getPath());
        assertEquals("new456", TestSupport.field(r, "password"));
    }

    /** 检查按代码的顺序: 手机号, 验证码, 确认密码长度, 新密码字符, 两次一致; 都不通过时不发请求 */
    @Test
    public void checksRunInCodeOrder() {
        // Built directly with the extras the login page would send, so no login page is involved.
        Intent intent = new Intent().putExtra("type", "1").putExtra("titleName", "注册");
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        String warn = a.getString(R.string.user_pwd_warn);
        // Each row holds phone, code, new password, repeated password and expected toast. In row 3
        // the five-character repeat fails the length check. In row 4 both are six characters, but
        // "!" fails the character check. In row 5 both pass those checks but differ.
        String[][] steps = {
                {"1381234567", "", "", "", "请输入正确的手机号码"},
                {"13812345678", "", "", "", "验证码输入错误"},
                {"13812345678", "123456", "abc123", "abc12", warn},
                {"13812345678", "123456", "abc12!", "abc12!", warn},
                {"13812345678", "123456", "abc123", "abc124", "两次密码输入不一致"},
        };
        for (String[] s : steps) {
            type(a, R.id.etPhoneNumber, s[0]);
            type(a, R.id.etPhoneCode, s[1]);
            type(a, R.id.etNewPwd, s[2]);
            type(a, R.id.etNewRePwd, s[3]);
            // Counting toasts makes sure a new toast appeared, so a stale latestToast from the
            // previous row cannot match.
            int shown = ShadowToast.shownToastCount();
            a.findViewById(R.id.tvSure).performClick();
            assertEquals(shown + 1, ShadowToast.shownToastCount());
            assertEquals(s[4], TestSupport.latestToast());
        }
        // No requests at all show that every failing check stops before the network call.
        assertEquals(0, server.getRequestCount());
    }
}
