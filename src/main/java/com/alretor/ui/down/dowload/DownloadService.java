/*
 * Runs at most one download at a time on its own single-thread executor, steered by the "flag"
 * extra of each start command. The flag field tracks idle, downloading or paused. Start queues a
 * task for a URL, pause cancels it and keeps the URL, resume queues a new task for that URL so it
 * continues from the partial file, and stop cancels and ends the service. Task callbacks arrive on
 * the main thread and are rebroadcast, limited to this app's package, as progress, success or
 * failure intents.
 */
package com.alretor.ui.down.dowload;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.alretor.utils.FileUtil;
import com.alretor.utils.down.DownActivity;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台下载服务，由 intent 的 "flag"（start / pause / resume / stop）控制，
 * 通过广播把进度和结果告诉 DownActivity。
 */
public class DownloadService extends Service {

    private static DownloadService sInstance;

    //0 空闲，1 下载中，2 暂停
    private int flag = 0;
    private String url;
    private DownloadTask task;
    //同一时间只下载一个任务，依次执行
    private ExecutorService executor;

    private DownloadTask.Listener listener = new DownloadTask.Listener() {
        @Override
        public void onProgress(int percent) {
            Intent intent = new Intent(DownActivity.ACTION_DOWNLOAD_PROGRESS);
            intent.putExtra("progress", percent);
            send(intent);
        }

        @Override
        public void onSuccess(File file) {
            // A paused task never reaches this, because its callbacks are dropped once it is
            // cancelled, so a pause keeps flag at 2.
            flag = 0;
            Intent intent = new Intent(DownActivity.ACTION_DOWNLOAD_SUCCESS);
            intent.putExtra("file", file);
            send(intent);
        }

        @Override
        public void onFail() {
            flag = 0;
            send(new Intent(DownActivity.ACTION_DOWNLOAD_FAIL));
        }
    };

    public static DownloadService getInstance() {
        return sInstance;
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String f = intent.getStringExtra("flag");
            if ("start".equals(f)) {
                startTask(intent.getStringExtra("url"));
            } else if ("pause".equals(f)) {
                // Pause only acts while downloading; startTask always sets task before flag
                // becomes 1, so task is not null here.
                if (flag == 1) {
                    task.cancel();
                    flag = 2;
                }
            } else if ("resume".equals(f)) {
                if (flag == 2) {
                    //从已下载的位置继续
                    startTask(url);
                }
            } else if ("stop".equals(f)) {
                if (task != null) {
                    task.cancel();
                }
                flag = 0;
                stopSelf();
            }
        }
        return START_NOT_STICKY;
    }

    private void startTask(String url) {
        // The previous task is cancelled first, so on the single-thread executor it stops at its
        // next read before the new task starts.
        if (task != null) {
            task.cancel();
        }
        this.url = url;
        // The file is named after the URL's last path segment, so ".../video/a.mp4" is saved as
        // a.mp4 in the download directory.
        File file = new File(FileUtil.getDownloadDir(this), Uri.parse(url).getLastPathSegment());
        task = new DownloadTask(url, file, listener);
        flag = 1;
        executor.execute(task);
    }

    private void send(Intent intent) {
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (task != null) {
            task.cancel();
        }
        executor.shutdown();
        flag = 0;
        sInstance = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
