package com.alretor.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片处理工具类
 */
public class PictureUtil {

    private PictureUtil() {
    }

    /**
     * 旋转图片
     *
     * @param angle  旋转的角度
     * @param bitmap 原图
     * @return 旋转后的图片
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // With filter true the rotated pixels are smoothed; for angles not a multiple of 90 the
        // result grows to hold the rotated bounds.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
