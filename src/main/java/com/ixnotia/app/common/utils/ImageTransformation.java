/*
 * Glide transformation that rounds a bitmap's corners. The radius is converted to pixels once, in
 * the constructor. equals, hashCode and the disk cache key all come from that pixel radius, so
 * Glide treats instances with the same pixel radius as one transformation and can reuse their
 * cached results.
 */
package com.ixnotia.app.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the corners of a loaded picture by the given radius in dp.
 */
public class ImageTransformation extends BitmapTransformation {
    private final int radiusPx;

    public ImageTransformation(Context context, int radiusDp) {
        radiusPx = DensityUtils.dp2px(context, radiusDp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A radius of zero or less hands back the input bitmap as it is.
        if (radiusPx <= 0) {
            return toTransform;
        }
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageTransformation && ((ImageTransformation) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        return ImageTransformation.class.getName().hashCode() + radiusPx;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text is the class name followed by the pixel radius, so each radius gets its own
        // cache entries.
        messageDigest.update((ImageTransformation.class.getName() + radiusPx).getBytes(Charset.forName("UTF-8")));
    }
}
