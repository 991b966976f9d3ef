/*
 * Stand-in for Umeng Share's UMImage (the SDK is not served by any registry): the picture of a
 * share, from a URL or a drawable resource. Nothing is loaded.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    final String url;
    final int resourceId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resourceId = 0;
    }

    public UMImage(Context context, int resourceId) {
        this.url = null;
        this.resourceId = resourceId;
    }
}
