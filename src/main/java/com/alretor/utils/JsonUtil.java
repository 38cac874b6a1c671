/*
 * Parses a JSON array of objects into a list of string maps using one shared Gson instance.
 */
package com.alretor.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * json数组解析工具类
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    private JsonUtil() {
    }

    /**
     * 把json数组字符串转换成List,数组中的每个对象转换成一个Map
     */
    public static List<Map<String, String>> getList(String jsonString) {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, which a
        // plain List.class would lose.
        return gson.fromJson(jsonString, new TypeToken<List<Map<String, String>>>() {
        }.getType());
    }
}
