/*
 * Holds one share target: a platform code (WECHAT, WECHAT_CIRCLE or QR) plus int values for its
 * image and its name.
 */
package com.zb.android.fanba.share.data;

import com.zb.android.library.net.entity.BaseEntity;

public class SharePlatform extends BaseEntity {
    public static final int WECHAT = 1;
    public static final int WECHAT_CIRCLE = 2;
    public static final int QR = 3;

    public int platform;
    public int image;
    public int name;

    public SharePlatform(int platform, int image, int name) {
        this.platform = platform;
        this.image = image;
        this.name = name;
    }
}
