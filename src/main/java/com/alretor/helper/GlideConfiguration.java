/*
 * Glide module that sets global options: bitmaps decode as RGB_565, and view targets keep their
 * request under a dedicated tag id.
 */
package com.alretor.helper;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.alretor.R;

public class GlideConfiguration implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // RGB_565 takes two bytes per pixel instead of four, halving bitmap memory but dropping
        // alpha.
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
        // Glide then stores requests with this id, leaving a view's plain setTag free for app
        // code.
        ViewTarget.setTagId(R.id.request_glide_id);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
