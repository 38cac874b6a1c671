/*
 * Serializes objects to JSON through one shared, reusable Gson instance.
 */
package com.alretor.utils;

import com.google.gson.Gson;

/**
 * Gson工具类
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    private GsonUtils() {
    }

    /**
     * 对象转换成json字符串
     */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
