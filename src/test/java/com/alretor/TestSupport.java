/*
 * Shared test helpers. startServer points the app's base address at a fresh mockwebserver, and
 * answer builds the app's JSON envelope. waitFor and waitForToast pump the main looper until a
 * condition holds. latestToast reads a Toast's text from its custom view or from its plain text,
 * and field pulls a named parameter out of a recorded request.
 */
package com.alretor;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.alretor.api.NetworkAccessUtils;

import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试用的共同工具: mockwebserver 作后台, 轮询主线程, 读取 Toast 文字。
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** 启动 mockwebserver, 并让应用的地址指向它 (须在界面创建之前调用)。 */
    public static MockWebServer startServer() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        String url = server.url("/").toString();
        // server.url("/") ends with a slash, and NetworkAccessUtils is given the URL with that
        // last character cut off.
        NetworkAccessUtils.init(url.substring(0, url.length() - 1));
        return server;
    }

    /** 后台的一个回答: {"resultCode":code,"resultMessage":message,"data":data} */
    public static MockResponse answer(String code, String message, String dataJson) {
        // message and dataJson are inserted verbatim, so dataJson must already be valid JSON such
        // as "[]" or "null", and message must not contain a double quote.
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody("{\"resultCode\":\"" + code + "\",\"resultMessage\":\"" + message + "\",\"data\":" + dataJson + "}");
    }

    /** 让主线程运转 (时钟随之前进), 直到条件成立或超时。 */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The limit is ten seconds of wall-clock time. Each round idles the looper by 10 ms,
        // checks the condition, then sleeps 10 ms so that background threads can post their
        // results.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            // The deadline is tested after the condition, so a condition that becomes true in the
            // last round still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("等待超时");
            }
            Thread.sleep(10);
        }
    }

    /** 最近一个 Toast 的文字 (ToastUtils 用自定义视图的 tvContent)。 */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A Toast with a custom view is read through its tvContent view. Otherwise the text
        // recorded for the latest toast is returned.
        if (toast.getView() != null) {
            TextView tv = toast.getView().findViewById(R.id.tvContent);
            if (tv != null) {
                return tv.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** 等到有 Toast 显示该文字。 */
    public static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(latestToast());
            }
        });
    }

    /** 取下一条请求的表单字段或查询参数 */
    public static String field(RecordedRequest request, String name) {
        // Reading a clone leaves the original body buffer unread, so later calls can still read
        // it.
        String body = request.getBody().clone().readUtf8();
        String path = request.getPath();
        String query = path.contains("?") ? path.substring(path.indexOf('?') + 1) : "";
        // The body comes before the query in the joined string, so a name present in both returns
        // the body value. URL decoding turns "a%20b" or "a+b" into "a b".
        for (String part : (body + "&" + query).split("&")) {
            int i = part.indexOf('=');
            if (i > 0 && part.substring(0, i).equals(name)) {
                try {
                    return java.net.URLDecoder.decode(part.substring(i + 1), "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }
}
