/*
 * Device helpers. One returns a device identifier, falling back from the IMEI to ANDROID_ID; one
 * converts dp to pixels; one classifies the active network as none, Wi-Fi, 2G, 3G, 4G or other.
 */
package com.alretor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alretor.enums.NetState;

/**
 * 手机信息工具类
 */
public class PhoneUtils {

    private PhoneUtils() {
    }

    /**
     * 获取手机的IMEI;没有读取手机状态的权限时(新系统不再给普通应用)用ANDROID_ID代替,都取不到时返回空字符串
     */
    public static String getImei(Context context) {
        String imei = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                imei = telephonyManager.getDeviceId();
            }
        } catch (SecurityException e) {
            imei = null;
        }
        if (imei == null || imei.length() == 0) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // The result is never null: when both sources give nothing, the caller receives an empty
        // string.
        return imei == null ? "" : imei;
    }

    /**
     * dp转换成px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 is 27.5, plus 0.5 is 28.0, giving 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取当前的网络状态
     */
    public static NetState getNetState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing connectivity service, no active network, or a network that is not connected
        // all count as invalid.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return NetState.NETWORKTYPE_INVALID;
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetState.NETWORKTYPE_WIFI;
        }
        if (networkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
            // 有线网络等其它网络
            return NetState.NETWORKTYPE_OTHER;
        }
        // Only mobile networks reach this switch, and the subtype picks the generation: HSPA
        // returns 3G and LTE returns 4G, while any subtype not listed returns other.
        switch (networkInfo.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetState.NETWORKTYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetState.NETWORKTYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetState.NETWORKTYPE_4G;
            default:
                // 无法识别的移动网络
                return NetState.NETWORKTYPE_OTHER;
        }
    }
}
