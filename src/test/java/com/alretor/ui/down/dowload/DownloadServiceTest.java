/*
 * Drives DownloadService through its command intents with a ServiceController and checks the flag
 * after each one. send issues onStartCommand with a rising start id and returns the flag. sent
 * searches every broadcast the application has sent so far. The video comes from FileDispatcher,
 * throttled so the service can be paused mid-transfer, then sped up so the resumed download ends
 * quickly.
 */
package com.alretor.ui.down.dowload;

import android.app.Application;
import android.content.Intent;

import com.alretor.TestSupport;
import com.alretor.utils.down.DownActivity;

import java.io.File;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * DownloadService 的 flag: 0 空闲, 1 下载中, 2 暂停; 由 intent 的 "flag" 控制。
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    private final FileDispatcher files = new FileDispatcher(64 * 1024);
    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created once per test in setUp; every command in a test goes to this same service instance.
     */
    private ServiceController<DownloadService> controller;
    /**
     * Incremented per command so each startCommand call gets a new id.
     */
    private int startId;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(files);
        server.start();
        controller = Robolectric.buildService(DownloadService.class).create();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private int send(String flag, String path) {
        Intent intent = new Intent(app, DownloadService.class).putExtra("flag", flag);
        // Only start carries a url; the other commands send the flag alone.
        if (path != null) {
            intent.putExtra("url", server.url(path).toString());
        }
        controller.withIntent(intent).startCommand(0, ++startId);
        return controller.get().getFlag();
    }

    /**
     * Scans all recorded broadcasts, not just new ones, so it reports whether the action was ever
     * sent during this test.
     */
    private boolean sent(String action) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void flagsFollowStartPauseResumeStopAndTheEnd() throws Exception {
        final DownloadService service = controller.get();
        // The instance is already registered once create() has run; compare the null check after
        // destroy.
        assertSame(service, DownloadService.getInstance());
        assertEquals(0, service.getFlag());
        // Pause and resume with nothing running leave the service idle.
        assertEquals(0, send("pause", null));
        assertEquals(0, send("resume", null));

        files.throttle = 256;
        assertEquals(1, send("start", "/video/v.mp4"));
        // A progress broadcast means bytes are flowing, so the pause that follows lands
        // mid-transfer.
        TestSupport.waitFor(() -> sent(DownActivity.ACTION_DOWNLOAD_PROGRESS));
        assertEquals(2, send("pause", null));
        // At 4096 bytes per 10 ms, even the whole 64 KiB needs only 16 steps, about 160 ms.
        files.throttle = 4096;
        assertEquals(1, send("resume", null));
        TestSupport.waitFor(() -> service.getFlag() == 0);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The success broadcast must be the last one, and it must carry a file of the full 65536
        // bytes.
        Intent success = broadcasts.get(broadcasts.size() - 1);
        assertEquals(DownActivity.ACTION_DOWNLOAD_SUCCESS, success.getAction());
        assertEquals(files.file.length, ((File) success.getSerializableExtra("file")).length());
        // The second video request is the resume, and it must ask for a byte range.
        assertTrue(files.requests("/video/").get(1).getHeader("Range").startsWith("bytes="));

        // 失败的地址: 回到 0 并广播失败
        assertEquals(1, send("start", "/missing.mp4"));
        TestSupport.waitFor(() -> service.getFlag() == 0);
        assertTrue(sent(DownActivity.ACTION_DOWNLOAD_FAIL));

        // 停止: 回到 0, 服务结束
        files.throttle = 256;
        // Slowed again so the download is still running when stop arrives.
        assertEquals(1, send("start", "/video/w.mp4"));
        assertEquals(0, send("stop", null));
        // stop must also end the service through stopSelf.
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        assertNull(DownloadService.getInstance());
    }
}
