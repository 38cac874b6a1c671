/*
 * Logs to logcat under one tag and appends error and warning records to separate text files in a
 * "log" directory. It prefers the app's external files area and falls back to internal storage. A
 * Throwable is first rendered as its full stack trace, then stored like any other error message.
 */
package com.alretor.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志工具类,可以把错误和警告写到存储卡上应用自己的log目录中
 */
public class LogUtils {

    private static final String TAG = "alretor";

    /**
     * 存放日志文件的目录名
     */
    private static final String LOG_DIR = "log";

    /**
     * 错误日志文件
     */
    private static final String ERROR_LOG_FILE = "error_log.txt";

    /**
     * 警告日志文件
     */
    private static final String WARN_LOG_FILE = "warn_log.txt";

    private LogUtils() {
    }

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null", so a null argument still logs.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    /**
     * 把异常写到错误日志文件中
     */
    public static void saveToSDCard(Context context, Throwable e) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // Prints the trace into an in-memory writer, so the whole trace, including causes, becomes
        // a single string record.
        e.printStackTrace(printWriter);
        printWriter.close();
        saveToSDCard(context, stringWriter.toString());
    }

    /**
     * 把错误信息写到错误日志文件中
     */
    public static void saveToSDCard(Context context, String msg) {
        writeLog(context, ERROR_LOG_FILE, msg);
    }

    /**
     * 把警告信息写到警告日志文件中
     */
    public static void saveWarnLogToSDCard(Context context, String msg) {
        writeLog(context, WARN_LOG_FILE, msg);
    }

    /**
     * 在日志文件末尾追加一条带时间的记录,存储卡不可用时写到应用内部目录
     */
    private static void writeLog(Context context, String fileName, String msg) {
        File dir = context.getExternalFilesDir(LOG_DIR);
        // getExternalFilesDir returns null when shared storage is unavailable, which selects the
        // internal directory.
        if (dir == null) {
            dir = new File(context.getFilesDir(), LOG_DIR);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        FileWriter writer = null;
        try {
            // Opened in append mode, so each call adds one line of the form "yyyy-MM-dd HH:mm:ss
            // message" after the existing ones.
            writer = new FileWriter(new File(dir, fileName), true);
            writer.write(time + " " + msg + "\n");
        } catch (IOException e) {
            // A failed write is reported to logcat only; callers never see an exception.
            Log.e(TAG, "写日志文件失败", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
