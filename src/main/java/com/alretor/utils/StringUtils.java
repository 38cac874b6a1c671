/*
 * Null-tolerant checks on strings and collections. Null is treated as empty for emptiness and
 * size, two precompiled patterns do the phone-number and alphanumeric format tests, and two nulls
 * compare as equal.
 */
package com.alretor.utils;

import java.util.Collection;
import java.util.regex.Pattern;

/**
 * 字符串及集合的判断工具类
 */
public class StringUtils {

    /**
     * 手机号码:11位数字,以1开头
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1\\d{10}$");

    /**
     * 只包含字母和数字
     */
    private static final Pattern CHAR_AND_NUMBER_PATTERN = Pattern.compile("^[A-Za-z0-9]+$");

    private StringUtils() {
    }

    /**
     * 集合为null或者没有元素时返回true
     */
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 集合的大小,null的集合大小为0
     */
    public static int getSize(Collection collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * 字符串为null、空字符串或者是"null"时返回true
     */
    public static boolean isEmptyAndNull(String str) {
        // The comparison ignores case, so "NULL" and "Null" also count as empty, while a blank " "
        // does not.
        return str == null || str.length() == 0 || "null".equalsIgnoreCase(str);
    }

    /**
     * 是否是手机号码(11位数字,以1开头)
     */
    public static boolean isMobileNO(String mobiles) {
        // matches() requires the whole string to fit, so "12345678901" passes while a 12-digit
        // number or one with a leading "+" fails.
        return mobiles != null && MOBILE_PATTERN.matcher(mobiles).matches();
    }

    /**
     * 是否只由字母和数字组成(密码规则)
     */
    public static boolean isOnlyChatAndNumber(String str) {
        // The empty string fails because the pattern needs at least one character.
        return str != null && CHAR_AND_NUMBER_PATTERN.matcher(str).matches();
    }

    /**
     * 两个字符串是否相同,都为null时也相同
     */
    public static boolean isEqual(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equals(str2);
    }
}
