/*
 * Stand-in for the UMeng share SDK (com.umeng.socialize), which no registry serves. Written from
 * this app's callers; only what they use.
 */
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share: a resource of the app or an image URL. */
public class UMImage {

    private final int resourceId;
    private final String url;

    public UMImage(Context context, int resourceId) {
        this.resourceId = resourceId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resourceId = 0;
        this.url = url;
    }
}
