package com.alretor.ui.down.dowload;

import java.io.File;

/**
 * 下载进度回调，在主线程中调用
 */
public interface OnDownload {

    /**
     * @param url     正在下载的地址
     * @param percent 已下载的百分比 0-100
     */
    void onDownloading(String url, int percent);

    /**
     * @param file 下载完成的文件
     */
    void onDownloadFinished(File file);
}
