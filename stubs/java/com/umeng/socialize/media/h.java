/* Stand-in for Umeng share's image media (called here under the obfuscated name com.umeng.socialize.media.h):
 * an image to share, from a resource id, a URL or a bitmap. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class h {

    private final int resourceId;
    private final String url;
    private Bitmap bitmap;

    public h(Context context, int resourceId) {
        this.resourceId = resourceId;
        this.url = null;
    }

    public h(Context context, String url) {
        this.resourceId = 0;
        this.url = url;
    }

    public h(Context context, Bitmap bitmap) {
        this.resourceId = 0;
        this.url = null;
        this.bitmap = bitmap;
    }
}
