/*
 * Decides where downloaded files live and answers whether a given file name is already there. Both
 * methods build the same "Download" subdirectory, which is not created here.
 */
package com.alretor.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 下载文件存放的目录名,与下载列表页面(MainActivity2)相同
     */
    private static final String DOWNLOAD_FILE = "Download";

    private FileUtil() {
    }

    /**
     * 判断下载目录中是否没有这个文件
     *
     * @param fileName 文件名
     * @return 文件不存在返回true
     */
    public static boolean isFileMissing(Context context, String fileName) {
        File file = new File(getDownloadDir(context), fileName);
        return !file.exists();
    }

    /**
     * 下载目录:有SD卡或SD卡不可被移除时在应用的外部存储目录下,否则在应用的内部存储目录下;
     * 下载(DownloadManager、DownloadService)也存到这里
     */
    public static File getDownloadDir(Context context) {
        String directoryPath;
        // External storage is chosen when it is mounted, or whenever it is built in rather than
        // removable; only removable, unmounted storage sends files to internal storage.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            directoryPath = context.getExternalFilesDir(null).getAbsolutePath();
        } else {
            directoryPath = context.getFilesDir().getAbsolutePath();
        }
        return new File(directoryPath, DOWNLOAD_FILE);
    }
}
