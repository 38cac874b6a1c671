package com.alretor.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {

    private DateUtils() {
    }

    /**
     * 按指定格式格式化日期
     *
     * @param date    日期
     * @param pattern 格式,如yyyy-MM-dd HH:mm:ss
     */
    public static String formatDate(Date date, String pattern) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe and cannot be
        // shared.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
