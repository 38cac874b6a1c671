/*
 * Stores and reads values in one private preferences file and picks the typed setter or getter
 * from the runtime class of the value. A getData call must pass a default of the same type that
 * saveData stored, because a typed getter such as getInt throws ClassCastException when the stored
 * value has another type.
 */
package com.alretor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取工具类,按数据的类型选择存取方法
 */
public class SharedPreferencesUtil {

    /**
     * 保存在手机里面的文件名
     */
    private static final String FILE_NAME = "alretor_data";

    private SharedPreferencesUtil() {
    }

    /**
     * 保存数据,支持String、Integer、Boolean、Float、Long,其它类型按字符串保存,null会清掉这个key
     */
    public static void saveData(Context context, String key, Object data) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // Types other than the four checked here, such as Double or Short, fall through to the
        // string branch through toString, so 2.5d is stored as "2.5".
        if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else {
            editor.putString(key, data == null ? null : data.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // failed disk write is not reported to the caller.
        editor.apply();
    }

    /**
     * 读取数据,默认值的类型决定读取的类型
     */
    public static Object getData(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            // A null default makes a missing key return null. A default of any unlisted type is
            // turned into its string, and the stored value comes back as a String, not as that
            // type.
            return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
        }
    }
}
