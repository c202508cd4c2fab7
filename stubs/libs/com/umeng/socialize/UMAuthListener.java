/*
 * Stand-in for the UMeng share SDK (com.umeng.socialize), which no registry serves. Written from
 * this app's callers; only what they use.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/** Receives the outcome of UMShareAPI.getPlatformInfo. */
public interface UMAuthListener {

    void onStart(SHARE_MEDIA platform);

    /** data holds the profile, e.g. openid, name, profile_image_url. */
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
