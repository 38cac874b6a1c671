/*
 * Downloads one URL into a local file on the thread that runs it. It resumes from the file's
 * current length with a Range header and appends when the server answers 206. cancel sets a
 * volatile flag that run checks before connecting and after each read; the task then exits without
 * any callback and leaves the written bytes on disk. Callbacks are posted to the main looper and
 * dropped there if the task was cancelled meanwhile. over, set in finally on every exit, combines
 * with canceled in isRunning.
 */
package com.alretor.ui.down.dowload;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一个地址的下载任务，DownloadManager 和 DownloadService 共用。
 * 本地已有部分文件时用 Range 请求从断点继续下载，追加到该文件后面；
 * 暂停时保留已下载的部分。回调都在主线程中进行。
 */
class DownloadTask implements Runnable {

    private static final String TAG = "DownloadTask";

    interface Listener {
        void onProgress(int percent);

        void onSuccess(File file);

        void onFail();
    }

    private final String url;
    private final File file;
    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    //暂停或停止后为 true，之后不再回调
    private volatile boolean canceled;
    //任务已结束（完成、失败或暂停后退出）
    private volatile boolean over;

    DownloadTask(String url, File file, Listener listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
    }

    /**
     * 暂停：停止下载，已下载的部分留在文件中
     */
    void cancel() {
        canceled = true;
    }

    /**
     * 是否正在下载（或排队等待下载）
     */
    boolean isRunning() {
        // A task still waiting in an executor queue counts as running, which is what lets
        // DownloadManager ignore a repeated start.
        return !canceled && !over;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            if (canceled) {
                return;
            }
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // Sets the resume point: a file holding 300 bytes gives start = 300 and the header
            // "bytes=300-".
            long start = file.exists() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (start > 0) {
                //断点续传
                conn.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = conn.getResponseCode();
            // A 416 after a ranged request means nothing lies beyond the local length, so the file
            // is treated as complete. With start 0, a 416 falls through to the failure branch.
            if (code == 416 && start > 0) {
                //本地文件已经完整
                postSuccess();
                return;
            }
            boolean append;
            if (code == HttpURLConnection.HTTP_PARTIAL) {
                append = true;
            } else if (code == HttpURLConnection.HTTP_OK) {
                //服务器不支持断点，从头下载
                append = false;
                // A plain 200 carries the whole body, so append is false and the stream opened
                // below truncates the partial file. Resetting start keeps the progress sums based
                // on zero.
                start = 0;
            } else {
                Log.e(TAG, "download " + url + " failed, code = " + code);
                postFail();
                return;
            }
            int length = conn.getContentLength();
            // Content length counts only the bytes still to send: 300 on disk plus 700 remaining
            // gives a total of 1000. An unknown length of -1 leaves total at -1, and no progress
            // is posted.
            long total = length > 0 ? start + length : -1;
            in = conn.getInputStream();
            out = new FileOutputStream(file, append);
            byte[] buffer = new byte[8192];
            long done = start;
            int last = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                // Checked after a read and before the write, so the buffer read after a cancel is
                // discarded.
                if (canceled) {
                    return;
                }
                out.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    // Multiplied in long before the cast, so done 500 of total 1000 gives 50. A
                    // value is posted only when it differs from the last one.
                    int percent = (int) (done * 100 / total);
                    if (percent != last) {
                        last = percent;
                        postProgress(percent);
                    }
                }
            }
            out.flush();
            postSuccess();
        } catch (IOException e) {
            Log.e(TAG, "download " + url + " failed", e);
            postFail();
        } finally {
            over = true;
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void postProgress(final int percent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Rechecked on the main thread, because cancel can land after the post but before
                // delivery.
                if (!canceled) {
                    listener.onProgress(percent);
                }
            }
        });
    }

    private void postSuccess() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!canceled) {
                    listener.onSuccess(file);
                }
            }
        });
    }

    private void postFail() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!canceled) {
                    listener.onFail();
                }
            }
        });
    }
}
