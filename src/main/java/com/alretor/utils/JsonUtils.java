package com.alretor.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * json 转换工具类
 * 
 */
public class JsonUtils {


    /**
     * commonGson stays null until init() runs; every fromJson and toJson call below dereferences
     * it, so calling them before init() throws a NullPointerException.
     */
    private static volatile Gson commonGson = null;
    private static volatile Gson dateFormatGson = null;// Date 带指定格式
    public static Gson				dateFormatGson2		= null;		// Date 转为 long 型
    private static volatile JsonUtils jsonUtilInstance = null;

    private static String commonDateFormat = "yyyy-MM-dd HH:mm:ss";

    /**
     * Builds the three shared Gson instances once. Calling it again is harmless because each field
     * is only set while still null.
     */
    public static synchronized void init() {
        if (commonGson == null) {
            synchronized (JsonUtils.class) {
                if (commonGson == null) {
                    commonGson = new GsonBuilder().create();
                }
            }
        }

        // Unlike the other two fields, dateFormatGson2 is public and not volatile, so callers can
        // read or replace it directly.
        if (dateFormatGson2 == null) {
            synchronized (JsonUtils.class) {
                if (dateFormatGson2 == null) {
                    GsonBuilder gb = new GsonBuilder();
                    // A second registerTypeAdapter for Date.class on the next line adds a
                    // deserializer beside this serializer, so Date is written and read as epoch
                    // milliseconds, e.g. 1000 becomes new Date(1000).
                    gb.registerTypeAdapter(Date.class, new DateSerializer2()).setDateFormat(DateFormat.LONG);
                    gb.registerTypeAdapter(Date.class, new DateDeserializer2()).setDateFormat(DateFormat.LONG);
                    dateFormatGson2 = gb.create();
                }
            }

        }
        if (dateFormatGson == null) {
            synchronized (JsonUtils.class) {
                if (dateFormatGson == null) {
                    GsonBuilder gb = new GsonBuilder();
                    // DateSerializer writes Date values with the pattern passed here. The pattern is
                    // captured once, so a later setCommonDateFormat does not change this instance.
                    gb.registerTypeAdapter(Date.class, new DateSerializer(commonDateFormat)).setDateFormat(DateFormat.LONG);
                    // Reading expects a JSON number of epoch milliseconds; a formatted date string
                    // makes getAsLong fail.
                    gb.registerTypeAdapter(Date.class, new DateDeserializer()).setDateFormat(DateFormat.LONG);
                    dateFormatGson = gb.create();
                }
            }
        }
    }

    /**
     * Each call returns the same lazily created instance.
     */
    private synchronized static JsonUtils getInstance() {
        if (jsonUtilInstance == null) {
            synchronized (JsonUtils.class) {
                if (jsonUtilInstance == null) {
                    jsonUtilInstance = new JsonUtils();
                }
            }
        }
        return jsonUtilInstance;
    }

    /**
     * <p>
     * 功能描述：把JSON数据转换成较为复杂的List<T>集合数据<br>
     * </p>
     *
     * @param json    JSON数据
     * @param type    指定json对应的具体javabean类型
     * @param <T>泛型标记
     * @return 类型集合
     */
    public static <T> ArrayList<T> fromJsonToList(String json, Type type) {
        // The type must describe an ArrayList, such as a TypeToken for ArrayList<T>; any other
        // runtime result fails the cast on assignment.
        ArrayList<T> mList = commonGson.fromJson(json, type);

        return mList;
    }

    /**
     * <p>
     * 功能描述：从json转换实体对象，必须的参数个json对应实体bean的类型<br>
     * </p>
     *
     * @param json json串
     * @param clazz 对象
     * @param <T>泛型标记
     * @return 实体对象
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        T t = commonGson.fromJson(json, clazz);

        return t;
    }

    /**
     * <p>
     * 功能描述：从json转换实体对象，必须的参数有json指定 类别对应的type属性字段 ，为list<javabean>，
     * 没有列表可以传空 <br>
     * </p>
     *
     * @param json json数据
     * @param type 类型
     * @return 返回实体的对象
     */
    public static <T> T fromJson(String json, Type type) {
        T t = commonGson.fromJson(json, type);

        return t;
    }

    /**
     * <p>
     * 功能描述：提醒，特殊类别如果 要转换 有时间，和long型 数据<br>
     * 根据上面的具体通用dateFormatGson 方法来做具体的时间类型处理<br>
     * </p>
     *
     * @param obj 要转换为json的对象
     * @return json字符串
     */
    public static <T> String toJson(T obj) {
        // Uses commonGson, so Date fields get Gson's default formatting, not commonDateFormat.
        String json = commonGson.toJson(obj);

        return json;
    }

    /**
     * <p>
     * 功能描述：转换为json，user指定的方式对日期格式和long型<br>
     * </p>
     *
     * @param obj        转换对象
     * @param dateFormat 用户指定的日期格式
     * @return json字符串
     */
    public static <T> String toJsonUserDataFormat(T obj, String dateFormat) {
        // A new Gson is built on every call, so each call can pass its own pattern, at the cost of
        // building it each time.
        Gson gson = new GsonBuilder().setDateFormat(dateFormat).create();
        String json = gson.toJson(obj);

        return json;
    }

    /**
     * <p>
     * 功能描述：转换为json，user指定的方式对日期格式和long型<br>
     * </p>
     *
     * @param obj        转换对象
     * @return json字符串
     */
    public static <T> String toJsonUserDataFormat(T obj) {
        // Reads commonDateFormat at call time, so a prior setCommonDateFormat takes effect here.
        Gson gson = new GsonBuilder().setDateFormat(commonDateFormat).create();
        String json = gson.toJson(obj);

        return json;
    }

    /**
     * <p>
     * 功能描述：获取 gson对象<br>
     * </p>
     *
     * @return gson对象
     */
    public static Gson getCommonGson() {
        return commonGson;
    }

    /**
     * <p>
     * 功能描述：获取时间类型 gson对象<br>
     * </p>
     *
     * @return gson对象
     */
    public static Gson getDateFormatGson() {
        return dateFormatGson;
    }

    public static String getCommonDateFormat() {
        return commonDateFormat;
    }

    /**
     * <p>
     * 功能描述：设置全局时间格式化方式<br>
     * </p>
     *
     * @param commonDateFormat 时间格式
     */
    public static void setCommonDateFormat(String commonDateFormat) {
        // Affects only later toJsonUserDataFormat(obj) calls; dateFormatGson already holds the
        // pattern it was built with.
        JsonUtils.commonDateFormat = commonDateFormat;
    }

    public static class DateSerializer implements JsonSerializer<Date> {
        String dateFormatString;

        DateSerializer(String dateFormatString) {
            this.dateFormatString = dateFormatString;
        }

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            // src is formatted with the captured pattern.
            return new JsonPrimitive(DateUtils.formatDate(src, dateFormatString));
        }
    }

    public static class DateDeserializer implements JsonDeserializer<Date> {
        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return new Date(json.getAsJsonPrimitive().getAsLong());
        }

    }

    public static class DateSerializer2 implements JsonSerializer<Date> {
        @Override
        public JsonElement serialize(Date src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            // Writes the Date as a JSON number of milliseconds since the epoch.
            return new JsonPrimitive(src.getTime());
        }
    }

    public static class DateDeserializer2 implements JsonDeserializer<Date> {
        @Override
        public Date deserialize(JsonElement json, Type typeOfT,
                                JsonDeserializationContext context) throws JsonParseException {
            return new Date(json.getAsJsonPrimitive().getAsLong());
        }
    }
}
