/*
 * Exposes one public static, non-final string field, wxAppId, that any class can read or reassign.
 */
package com.alretor.utils;

/**
 * 微信工具类
 *
 */
public class WeiXinUtils {
	public static String wxAppId = "YOUR_WX_APP_ID";//你的appid
}
