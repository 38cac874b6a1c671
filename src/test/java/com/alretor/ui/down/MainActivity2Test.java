/*
 * Exercises the offline cache screen end to end against FileDispatcher, which serves both the
 * cache list and update endpoints and the video files. Each test sets the cache list answer, opens
 * MainActivity2 and waits for rows. After any action that changes the cache, the test first
 * installs the list answer the reload should see, then waits for a new adapter. Downloads land
 * under the activity's external files Download directory, so the assertions check the file on disk
 * as well as the rows and the recorded requests.
 */
package com.alretor.ui.down;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alretor.R;
import com.alretor.TestSupport;
import com.alretor.ui.down.dowload.FileDispatcher;
import com.alretor.ui.down.entity.FileInfo;
import com.alretor.ui.videoplay.VideoPlayActivity;
import com.alretor.utils.SharedPreferencesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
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
import org.robolectric.android.controller.ActivityController;

import static com.alretor.TestSupport.field;
import static com.alretor.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 离线缓存 (我的 → 离线缓存): 列表、下载/暂停/续传、标为已缓存、播放、删除。
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    private static final String CACHE = "/mtxx/getCache.json";
    private static final String UPDATE = "/mtxx/updateCache.json";

    private MockWebServer server;
    /**
     * 64 KiB of seeded random bytes; at throttle 256 bytes per 10 ms a full transfer takes about
     * 2.56 s (65536 / 256 = 256 steps), which leaves time to pause part way.
     */
    private final FileDispatcher files = new FileDispatcher(64 * 1024);
    /**
     * Set by open, and tearDown uses it, so every test must call open.
     */
    private ActivityController<MainActivity2> controller;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Replaces the dispatcher so every request, API call or video alike, goes to files.
        server.setDispatcher(files);
        // Every update call succeeds with null data, whether it marks an entry cached or removes
        // it.
        files.answer(UPDATE, "null");
        // 登录后保存的手机号
        SharedPreferencesUtil.saveData(RuntimeEnvironment.getApplication(), "phone", "13800138000");
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        server.shutdown();
    }

    /**
     * Builds one cache entry as JSON; downLoadPath points at this server's /video/<name>, so files
     * serves the download. Going by the assertions, ifCacheOver "1" marks a finished entry and "0"
     * an unfinished one.
     */
    private String entry(String cacheId, String name, String ifCacheOver) {
        return "{\"cacheId\":\"" + cacheId + "\",\"resourcesName\":\"" + name + "\",\"downLoadPath\":\""
                + server.url("/video/" + name) + "\",\"imagePath\":\"p.png\",\"ifCacheOver\":\"" + ifCacheOver + "\"}";
    }

    private MainActivity2 open(String entries) throws Exception {
        // Set before the activity is built, so its first list request already gets these entries.
        files.answer(CACHE, "[" + entries + "]");
        controller = Robolectric.buildActivity(MainActivity2.class).setup();
        list = controller.get().findViewById(R.id.lv_file);
        // Rows are filled only after the asynchronous list request returns.
        waitFor(() -> list.getChildCount() > 0);
        return controller.get();
    }

    /** 等列表按新的回答重建 */
    private void waitForReload(final Adapter old, final int rows) throws Exception {
        // Comparing with the old adapter keeps the wait from passing on the stale list, which may
        // already have the same row count.
        waitFor(() -> list.getAdapter() != old && list.getChildCount() == rows);
    }

    private String text(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private void click(int row, int id) {
        list.getChildAt(row).findViewById(id).performClick();
    }

    @Test
    public void downloadsPausesResumesPlaysAndDeletesAnEntry() throws Exception {
        MainActivity2 activity = open(entry("1", "a.mp4", "1") + "," + entry("2", "b.mp4", "0"));
        assertEquals("13800138000", field(files.requests(CACHE).get(0), "phone"));
        assertEquals(2, list.getChildCount());
        assertEquals("a.mp4", text(0, R.id.tv_file_name));
        assertEquals("点击条目播放", text(0, R.id.tv_pr));
        assertEquals("b.mp4", text(1, R.id.tv_file_name));

        // Row 1 is unfinished, so clicking it must toast rather than start playback.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("下载未完成", TestSupport.latestToast());

        // 开始: 进度条和百分比在动; 暂停: 下载停下, 已下载的部分留在文件里
        files.throttle = 256;
        final ProgressBar bar = list.getChildAt(1).findViewById(R.id.pb_progress_bar);
        click(1, R.id.btn_start);
        // Waiting for at least 10 % makes sure some bytes are on disk before the pause.
        waitFor(() -> bar.getProgress() >= 10);
        click(1, R.id.btn_stop);
        int paused = bar.getProgress();
        // The percentage text must match the bar at the moment of the pause.
        assertEquals(paused + "%", text(1, R.id.tv_pr));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.btn_start).getVisibility());
        final File file = new File(activity.getExternalFilesDir(null), "Download/b.mp4");
        // Strictly between 0 and the full size: the partial bytes are kept, neither deleted nor
        // completed.
        assertTrue(file.length() > 0 && file.length() < files.file.length);

        // 再开始: 用 Range 从已有的字节续传到结束, 然后标为已缓存, 列表重新加载
        files.throttle = 0;
        // This is the answer for the reload after completion; it is set before the click so the
        // reload sees b as finished.
        files.answer(CACHE, "[" + entry("1", "a.mp4", "1") + "," + entry("2", "b.mp4", "1") + "]");
        Adapter before = list.getAdapter();
        click(1, R.id.btn_start);
        TestSupport.waitForToast("下载完成");
        waitForReload(before, 2);
        List<RecordedRequest> video = files.requests("/video/");
        assertEquals(2, video.size());
        // Keeps only the digits of the Range header, e.g. bytes=20480- gives 20480, the resume
        // offset.
        long from = Long.parseLong(video.get(1).getHeader("Range").replaceAll("\\D", ""));
        assertTrue(from > 0 && from < files.file.length);
        // The file is byte-for-byte equal to the source, so the appended tail lines up with the
        // kept prefix.
        assertArrayEquals(files.file, Files.readAllBytes(file.toPath()));
        RecordedRequest update = files.requests(UPDATE).get(0);
        assertEquals("2", field(update, "cacheId"));
        assertEquals("1", field(update, "ifCacheOver"));
        // The completion update must not be a removal.
        assertFalse("-1".equals(field(update, "ifRemove")));
        assertEquals("点击条目播放", text(1, R.id.tv_pr));

        // 点已缓存的条目: 播放这个文件
        list.performItemClick(list.getChildAt(1), 1, 1);
        // The playback intent started by the item click.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), play.getStringExtra(MainActivity2.CLICK_BEAN_VIDEO_PATH));

        // 删除: 条目和文件都没了
        files.answer(CACHE, "[" + entry("1", "a.mp4", "1") + "]");
        before = list.getAdapter();
        click(1, R.id.btn_delete);
        TestSupport.waitForToast("删除成功");
        waitForReload(before, 1);
        // The second update request is the removal, for the same cacheId.
        assertEquals("-1", field(files.requests(UPDATE).get(1), "ifRemove"));
        assertEquals("2", field(files.requests(UPDATE).get(1), "cacheId"));
        assertFalse(file.exists());
        assertEquals("a.mp4", text(0, R.id.tv_file_name));
    }

    /** 复用的行: 已缓存条目的行用于未缓存条目时恢复进度和按钮; 行被复用后下载进度仍记在条目上, 重新绑定时显示 */
    @Test
    public void recycledRowsShowTheirOwnEntry() throws Exception {
        open(entry("1", "a.mp4", "1") + "," + entry("2", "b.mp4", "0"));
        Adapter adapter = list.getAdapter();
        // The row built for cached entry 0 is passed as convertView for entry 1, as ListView does
        // when it recycles rows.
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.pb_progress_bar).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_start).getVisibility());
        // The percentage text left over from the cached row must be cleared.
        assertEquals("", ((TextView) row.findViewById(R.id.tv_pr)).getText().toString());

        files.throttle = 256;
        final View rowB = list.getChildAt(1);
        click(1, R.id.btn_start);
        waitFor(() -> ((ProgressBar) rowB.findViewById(R.id.pb_progress_bar)).getProgress() >= 5);
        // Rebinds b's row to entry 0, so no view shows b while its download continues.
        adapter.getView(0, rowB, list);
        final FileInfo b = (FileInfo) adapter.getItem(1);
        // The progress recorded on the entry at the moment of rebinding.
        final int shown = b.getFinished();
        waitFor(() -> b.getFinished() >= shown + 5);
        // A new row for b must pick up the progress that accrued while no view showed it.
        ProgressBar rebound = adapter.getView(1, null, list).findViewById(R.id.pb_progress_bar);
        assertTrue(rebound.getProgress() >= shown + 5);
    }

    @Test
    public void deleteListDataDeletesTheFileOnlyWhenRemoving() throws Exception {
        // Here a is unfinished and b finished, the reverse of the other tests.
        MainActivity2 activity = open(entry("1", "a.mp4", "0") + "," + entry("2", "b.mp4", "1"));
        File dir = new File(activity.getExternalFilesDir(null), "Download");
        dir.mkdirs();
        File a = new File(dir, "a.mp4");
        File b = new File(dir, "b.mp4");
        // Writes a one-byte file for each entry so the test can see which files survive.
        for (File f : new File[]{a, b}) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(1);
            }
        }

        // 下载完成的条目: 标为已缓存, 文件留着
        Adapter before = list.getAdapter();
        // Row 0 with second argument "0": the entry is marked finished (ifCacheOver 1) and its
        // file stays.
        activity.deleteListData(0, "0", "1");
        TestSupport.waitForToast("下载完成");
        waitForReload(before, 2);
        assertEquals("1", field(files.requests(UPDATE).get(0), "cacheId"));
        assertEquals("1", field(files.requests(UPDATE).get(0), "ifCacheOver"));
        assertTrue(a.exists());

        // 删除条目: 它的文件也删掉, 别的文件不动
        activity.deleteListData(1, "-1", "1");
        TestSupport.waitForToast("删除成功");
        assertEquals("2", field(files.requests(UPDATE).get(1), "cacheId"));
        assertFalse(b.exists());
        assertTrue(a.exists());
    }
}
