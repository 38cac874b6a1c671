/*
 * Stand-in for the ImagePicker library interface com.lzy.imagepicker.loader.ImageLoader (not served
 * on this machine): the image loader the picker would call, which com.alretor.helper.GlideImageLoader
 * implements.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
