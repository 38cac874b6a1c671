/*
 * Reports an image load's outcome: successful carries the Bitmap, failure carries no cause.
 */
package com.alretor.callback;

import android.graphics.Bitmap;

public interface ImageLoadCallBack {
    /**
     * 下载成功
     * @param bitmap
     */
    void successful(Bitmap bitmap);

    /**
     * 下载失败
     */
    void failure();
}
