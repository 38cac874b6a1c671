/*
 * Runs DownActivity under Robolectric with one FileDispatcher that both answers the getCache and
 * updateCache JSON calls and serves the video bytes. Robolectric does not hand startService
 * intents to services on its own, so deliver passes each one to a single DownloadService
 * controller and returns the flag the service then reports. The tests compare that flag against 1
 * and 2 as downloads start, pause and resume. Loading, downloading and deleting finish off the
 * test thread, so the tests wait on list children, toasts or broadcasts instead of asserting at
 * once.
 */
package com.alretor.utils.down;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alretor.R;
import com.alretor.TestSupport;
import com.alretor.ui.down.dowload.DownloadService;
import com.alretor.ui.down.dowload.FileDispatcher;
import com.alretor.utils.SharedPreferencesUtil;

import java.io.File;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.alretor.TestSupport.field;
import static com.alretor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * DownActivity: 列表来自 getCache, 下载交给 DownloadService, 进度和结果以广播回到界面。
 */
@RunWith(RobolectricTestRunner.class)
public class DownActivityTest {

    /**
     * Shared by every request to the server. answer registers a JSON reply per path, requests
     * lists what was posted to a path, and file is the body served for the video.
     */
    private final FileDispatcher files = new FileDispatcher(64 * 1024);
    private final Application app = RuntimeEnvironment.getApplication();
    private MockWebServer server;
    private ActivityController<DownActivity> controller;
    private ServiceController<DownloadService> service;
    /**
     * Increased on each delivery, just as the system gives each startCommand a new id.
     */
    private int startId;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        server.setDispatcher(files);
        SharedPreferencesUtil.saveData(app, "phone", "13800138000");
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        if (service != null) {
            service.destroy();
        }
        server.shutdown();
    }

    /**
     * Builds one cache record. resourcesName is the URL's last segment, e.g. ".../video/v.mp4"
     * gives "v.mp4", and ifCacheOver is always "0".
     */
    private String entry(String cacheId, String url) {
        return "{\"cacheId\":\"" + cacheId + "\",\"resourcesName\":\"" + url.substring(url.lastIndexOf('/') + 1)
                + "\",\"downLoadPath\":\"" + url + "\",\"imagePath\":\"p.png\",\"ifCacheOver\":\"0\"}";
    }

    /** 像系统一样把界面发出的 startService 交给服务, 返回服务的 flag */
    private int deliver() {
        Intent intent = shadowOf(app).getNextStartedService();
        // Built only once, from the first intent. Later commands reach the same instance and the
        // tasks it is running.
        if (service == null) {
            service = Robolectric.buildService(DownloadService.class, intent).create();
        }
        service.withIntent(intent).startCommand(0, ++startId);
        return service.get().getFlag();
    }

    private void click(int row, int id) {
        list.getChildAt(row).findViewById(id).performClick();
    }

    /** 本地已有文件的条目隐藏进度和按钮; 它的行复用给没有文件的条目时, 进度和开始按钮回来 */
    @Test
    public void recycledRowGetsItsButtonsBack() throws Exception {
        // Putting a.mp4 in Download makes the first entry count as already on disk.
        File dir = new File(app.getExternalFilesDir(null), "Download");
        dir.mkdirs();
        new File(dir, "a.mp4").createNewFile();
        files.answer("/mtxx/getCache.json", "[" + entry("1", server.url("/video/a.mp4").toString()) + ","
                + entry("2", server.url("/video/b.mp4").toString()) + "]");
        controller = Robolectric.buildActivity(DownActivity.class).setup();
        list = controller.get().findViewById(R.id.lv_file);
        waitFor(() -> list.getChildCount() == 2);
        View cached = list.getChildAt(0);
        assertEquals(View.GONE, cached.findViewById(R.id.btn_start).getVisibility());
        // Passing the cached row as convertView for the second entry imitates a ListView recycling
        // it.
        View row = list.getAdapter().getView(1, cached, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.pb_progress_bar).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_start).getVisibility());
        // The recycled row's progress text must be reset, not carried over from the cached entry.
        assertEquals("", ((TextView) row.findViewById(R.id.tv_pr)).getText().toString());
    }

    @Test
    public void downloadsThroughTheServiceAndDeletes() throws Exception {
        String video = server.url("/video/v.mp4").toString();
        // The first entry points at /missing.mp4, the address this test expects to fail.
        files.answer("/mtxx/getCache.json", "[" + entry("1", server.url("/missing.mp4").toString()) + ","
                + entry("2", video) + "]").answer("/mtxx/updateCache.json", "null");
        controller = Robolectric.buildActivity(DownActivity.class).setup();
        DownActivity activity = controller.get();
        list = activity.findViewById(R.id.lv_file);
        waitFor(() -> list.getChildCount() == 2);
        // The list request must carry the phone stored in setUp.
        assertEquals("13800138000", field(files.requests("/mtxx/getCache.json").get(0), "phone"));
        assertEquals("v.mp4", ((TextView) list.getChildAt(1).findViewById(R.id.tv_file_name)).getText().toString());

        // 下载失败的地址
        click(0, R.id.btn_start);
        assertEquals("开始下载...", TestSupport.latestToast());
        assertEquals(1, deliver());
        TestSupport.waitForToast("下载失败");

        // 删除条目
        files.answer("/mtxx/getCache.json", "[" + entry("2", video) + "]");
        // Kept so the wait below can tell that the list was reloaded with a new adapter, not
        // merely redrawn.
        final Adapter before = list.getAdapter();
        click(0, R.id.btn_delete);
        TestSupport.waitForToast("删除成功");
        assertEquals("1", field(files.requests("/mtxx/updateCache.json").get(0), "cacheId"));
        // The delete reaches the server as updateCache with the entry's cacheId and ifRemove "-1".
        assertEquals("-1", field(files.requests("/mtxx/updateCache.json").get(0), "ifRemove"));
        waitFor(() -> list.getAdapter() != before && list.getChildCount() == 1);

        // 开始, 暂停在暂停与继续之间切换
        files.throttle = 256;
        click(0, R.id.btn_start);
        assertEquals(1, deliver());
        // A progress broadcast shows the download is under way before pausing it.
        waitFor(() -> {
            for (Intent intent : shadowOf(app).getBroadcastIntents()) {
                if (DownActivity.ACTION_DOWNLOAD_PROGRESS.equals(intent.getAction())) {
                    return true;
                }
            }
            return false;
        });
        // Stop toggles the task: flag 2 after pausing, then start while paused only toasts, stop
        // again resumes with flag 1, and once more pauses with 2.
        click(0, R.id.btn_stop);
        assertEquals(2, deliver());
        click(0, R.id.btn_start);
        assertEquals("已经在下载", TestSupport.latestToast());
        click(0, R.id.btn_stop);
        assertEquals(1, deliver());
        click(0, R.id.btn_stop);
        assertEquals(2, deliver());

        // 有暂停的任务时返回: 问 取消下载 / 后台下载; 后台下载让任务继续到结束
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("取消下载", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("后台下载", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Dropping the throttle lets the rest of the file arrive at full speed, so the download
        // can finish.
        files.throttle = 0;
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the positive button's handler run and queue its
        // startService.
        shadowOf(Looper.getMainLooper()).idle();
        // peek leaves the intent queued for deliver to take next.
        assertEquals("resume", shadowOf(app).peekNextStartedService().getStringExtra("flag"));
        deliver();
        TestSupport.waitForToast("下载成功");
        assertTrue(activity.isFinishing());
        // The saved file must match the served body byte count, so the resumed download completed
        // the whole file.
        assertEquals(files.file.length, new File(activity.getExternalFilesDir(null), "Download/v.mp4").length());
    }
}
