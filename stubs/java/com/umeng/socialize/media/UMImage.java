/* Stand-in for Umeng share's image media (com.umeng.socialize.media.UMImage):
 * an image to share, from a resource id, a URL or a bitmap. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private final int resourceId;
    private final String url;
    private Bitmap bitmap;

    public UMImage(Context context, int resourceId) {
        this.resourceId = resourceId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resourceId = 0;
        this.url = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.resourceId = 0;
        this.url = null;
        this.bitmap = bitmap;
    }
}
