/*
 * Checks DownloadTask's resume logic against FileDispatcher's 10000-byte file. Each call to
 * download seeds the target file with a prefix of that content, runs one task on the test thread
 * and idles the main looper so listener callbacks posted there are delivered. It then requires the
 * file to end up complete. The four cases cover a partial prefix, a complete file, a server that
 * ignores Range and an empty file.
 */
package com.alretor.ui.down.dowload;

import android.os.Looper;

import com.alretor.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * 暂停后再开始: 从磁盘上已有的字节续传。
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    private final FileDispatcher files = new FileDispatcher(10000);
    private final MockWebServer server = new MockWebServer();
    private File file;
    /**
     * Listener callbacks in arrival order: percent integers, the file on success, or "fail".
     */
    private final List<Object> results = new ArrayList<>();
    private final DownloadTask.Listener listener = new DownloadTask.Listener() {
        @Override
        public void onProgress(int percent) {
            results.add(percent);
        }

        @Override
        public void onSuccess(File f) {
            results.add(f);
        }

        @Override
        public void onFail() {
            results.add("fail");
        }
    };

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(files);
        server.start();
        file = new File(FileUtil.getDownloadDir(RuntimeEnvironment.getApplication()), "v.mp4");
        file.getParentFile().mkdirs();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** 磁盘上先有文件的前 n 个字节, 然后下载一次 */
    private String download(int n) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An n of 0 still creates or truncates the file, leaving it empty.
            out.write(files.file, 0, n);
        }
        results.clear();
        // Called through run() directly rather than on an executor, so the transfer happens on
        // this thread.
        new DownloadTask(server.url("/video/v.mp4").toString(), file, listener).run();
        // Delivers the callbacks queued on the main looper before the results are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(file, results.get(results.size() - 1));
        assertArrayEquals(files.file, Files.readAllBytes(file.toPath()));
        // remove(0) consumes this run's request so the next call sees its own; returns its Range
        // header, or null if none was sent.
        return files.requests.remove(0).getHeader("Range");
    }

    @Test
    public void resumesFromTheBytesAlreadyOnDisk() throws Exception {
        // 206: 只取其余的字节, 接在文件后面; 百分比连已有的部分一起算, 到 100 为止
        assertEquals("bytes=4000-", download(4000));
        // The last entry is the file, so the one before it is the final percentage.
        assertEquals(100, results.get(results.size() - 2));

        // 文件已经完整 (416): 直接算完成
        assertEquals("bytes=10000-", download(10000));
        // Only the success callback arrives: no progress is reported for a 416.
        assertEquals(1, results.size());

        // 服务器不支持续传 (200): 从头重写
        files.ranges = false;
        // The client still asks from 4000, but the 200 body is the whole file; the full-content
        // check proves the prefix was overwritten, not appended to.
        assertEquals("bytes=4000-", download(4000));

        // 没有已下载的部分: 不带 Range
        assertNull(download(0));
    }
}
