/*
 * Adapts the image picker's loader interface to ImageLoadUtil, loading each path center-cropped at
 * the requested size and passing default_image for both image slots.
 */
package com.alretor.helper;

import android.app.Activity;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;
import com.alretor.R;
import com.alretor.utils.ImageLoadUtil;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {

        ImageLoadUtil.loadImageCenterCropMode(activity, path, imageView, width, height, R.mipmap.default_image, R.mipmap.default_image, true);
    }


    /**
     * Empty, so the picker's request to clear the memory cache does nothing.
     */
    @Override
    public void clearMemoryCache() {

    }

}
