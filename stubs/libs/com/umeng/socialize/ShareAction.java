/*
 * Stand-in for the UMeng share SDK (com.umeng.socialize), which no registry serves. Written from
 * this app's caller (ShareHelper); only what it uses.
 *
 * An outside service, so nothing is sent: share() tells the listener onStart, then on the main
 * thread onCancel, unless a test has called setShareSucceedsForTest(true), then onResult.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private static volatile boolean testShareSucceeds;

    private SHARE_MEDIA platform;
    private UMWeb media;
    private UMShareListener listener;

    /**
     * The activity is ignored. The SDK uses it to open the platform's share screen.
     */
    public ShareAction(Activity activity) {
    }

    /** TEST ONLY: whether the next shares report success (true) or cancelled (false, the default). */
    public static void setShareSucceedsForTest(boolean succeeds) {
        testShareSucceeds = succeeds;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final UMShareListener target = listener;
        final SHARE_MEDIA sharedTo = platform;
        final boolean succeeds = testShareSucceeds;
        // With no callback, nothing at all happens. The SDK still shares, just without reporting
        // back.
        if (target == null) {
            return;
        }
        target.onStart(sharedTo);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (succeeds) {
                    target.onResult(sharedTo);
                } else {
                    target.onCancel(sharedTo);
                }
            }
        });
    }
}
