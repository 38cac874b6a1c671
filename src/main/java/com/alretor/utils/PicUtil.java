/*
 * Writes a Bitmap to a JPEG file at the given path and creates any missing parent directories
 * first. An IOException from opening or closing the stream is printed and swallowed, so the method
 * returns normally either way.
 */
package com.alretor.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存工具类
 */
public class PicUtil {

    private PicUtil() {
    }

    /**
     * 把图片按JPEG格式保存到文件
     *
     * @param bitmap   图片
     * @param quality  压缩质量0-100
     * @param savePath 保存的文件路径
     */
    public static void savePic(Bitmap bitmap, int quality, String savePath) {
        File file = new File(savePath);
        File parent = file.getParentFile();
        // parent is null for a bare file name with no directory part, and then nothing is created.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            // Opening a FileOutputStream truncates any file already at this path.
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // out is still null when the constructor threw, so close is attempted only on a stream
            // that was opened.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
