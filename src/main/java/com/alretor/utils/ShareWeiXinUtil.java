/*
 * Helpers for share requests: one encodes a Bitmap as PNG bytes for a thumbnail, and the other
 * builds a request identifier from a type prefix plus the current time in milliseconds.
 */
package com.alretor.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 微信分享工具类
 */
public class ShareWeiXinUtil {

    private ShareWeiXinUtil() {
    }

    /**
     * 图片转换成字节数组(分享的缩略图)
     *
     * @param needRecycle 转换后是否回收图片
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling comes after compress, once the pixels are already encoded into output, so
            // the caller must not use bmp afterwards.
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 生成请求的唯一标识
     */
    public static String buildTransaction(final String type) {
        // With type "img" at time 1000 this gives "img1000", so two calls with the same type in
        // the same millisecond return the same string.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
