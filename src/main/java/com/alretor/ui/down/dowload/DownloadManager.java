/*
 * Keeps one DownloadTask and one single-thread executor per URL. startDownload builds a task
 * writing into the chosen directory and queues it; pauseDownload cancels it and leaves the partial
 * file for the next start to resume from. The task's main-thread callbacks are forwarded to the
 * caller's OnDownload, and completion is also reported to the list activity. destroy cancels
 * everything and drops the shared instance.
 */
package com.alretor.ui.down.dowload;

import android.content.Context;

import com.alretor.ui.down.MainActivity2;
import com.alretor.utils.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 缓存列表的下载管理，每个下载地址一个后台线程。
 * 暂停后再次开始会从已下载的位置继续。
 */
public class DownloadManager {

    private static DownloadManager sInstance;

    private Context mContext;
    //每个地址当前的下载任务
    private Map<String, DownloadTask> mTasks = new HashMap<String, DownloadTask>();
    //每个地址一个线程，同一地址的任务依次执行，续传时上一个任务已经写完
    private Map<String, ExecutorService> mExecutors = new HashMap<String, ExecutorService>();

    private DownloadManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to the activity
        // that first requested it.
        mContext = context.getApplicationContext();
    }

    public static synchronized DownloadManager instance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadManager(context);
        }
        return sInstance;
    }

    /**
     * 开始（或继续）下载
     *
     * @param url        下载地址
     * @param savePath   保存的目录，为 null 时存到下载目录
     * @param fileName   保存的文件名
     * @param onDownload 进度回调
     * @param position   条目在列表中的位置
     * @param activity   下载完成后通过它通知服务器已缓存
     */
    public void startDownload(final String url, String savePath, String fileName, final OnDownload onDownload,
                              final int position, final MainActivity2 activity) {
        DownloadTask old = mTasks.get(url);
        // A paused task reports not running, so it passes this check and is replaced below. For
        // example, pausing at 40% and then starting again queues a new task that asks the server
        // only for the bytes after those already on disk.
        if (old != null && old.isRunning()) {
            //已经在下载
            return;
        }
        File dir = savePath == null ? FileUtil.getDownloadDir(mContext) : new File(savePath);
        DownloadTask task = new DownloadTask(url, new File(dir, fileName), new DownloadTask.Listener() {
            @Override
            public void onProgress(int percent) {
                onDownload.onDownloading(url, percent);
            }

            @Override
            public void onSuccess(File file) {
                onDownload.onDownloadFinished(file);
                //通知服务器该条目已缓存完成
                activity.deleteListData(position, "0", "1");
            }

            @Override
            public void onFail() {
            }
        });
        mTasks.put(url, task);
        ExecutorService executor = mExecutors.get(url);
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
            mExecutors.put(url, executor);
        }
        executor.execute(task);
    }

    /**
     * 暂停下载，已下载的部分保留
     */
    public void pauseDownload(String url) {
        DownloadTask task = mTasks.get(url);
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * 停止全部下载并释放线程
     */
    public void destroy() {
        for (DownloadTask task : mTasks.values()) {
            task.cancel();
        }
        for (ExecutorService executor : mExecutors.values()) {
            executor.shutdown();
        }
        mTasks.clear();
        mExecutors.clear();
        // Uses the same lock as the static synchronized instance(), so clearing cannot interleave
        // with another caller creating the instance; the next instance() call builds a fresh
        // manager with empty maps.
        synchronized (DownloadManager.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }
}
