/*
 * Reads this app's version name from the package manager and returns an empty string when the
 * package lookup fails or the name is unset, so callers receive no null.
 */
package com.alretor.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本信息工具类
 */
public class VersionUtils {

    private VersionUtils() {
    }

    /**
     * 获取应用的版本名,取不到时返回空字符串
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
