/*
 * Stand-in for the UMeng share SDK (com.umeng.socialize), which no registry serves. Written from
 * this app's callers (ShareHelper, LoginActivity and the screens that forward onActivityResult);
 * only what they use.
 *
 * A sign-in service, so no platform is reached: a platform counts as installed when its app
 * (WeChat: package com.tencent.mm) is installed on the device, and getPlatformInfo answers
 * cancelled unless a test has called setProfileForTest.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static UMShareAPI instance;
    private static volatile Map<String, String> testProfile;

    private UMShareConfig shareConfig;

    private UMShareAPI(Context context) {
        ContextUtil.setContext(context);
    }

    /**
     * TEST ONLY: the profile the next getPlatformInfo calls hand back (keys such as openid, name,
     * profile_image_url); null goes back to the default, cancelled.
     */
    public static void setProfileForTest(Map<String, String> profile) {
        testProfile = profile;
    }

    /**
     * The app key is ignored. The SDK registers the app with it.
     */
    public static void init(Context context, String appKey) {
        get(context);
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        if (platform != SHARE_MEDIA.WEIXIN && platform != SHARE_MEDIA.WEIXIN_CIRCLE) {
            return true;
        }
        try {
            activity.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the installed platform app can take shares; here, whenever it is installed. */
    public boolean isSupport(Activity activity, SHARE_MEDIA platform) {
        return isInstall(activity, platform);
    }

    /**
     * The config is kept, but getPlatformInfo never reads it. In the SDK, needAuthOnGetUserInfo
     * makes getPlatformInfo ask the user to authorise again.
     */
    public void setShareConfig(UMShareConfig config) {
        this.shareConfig = config;
    }

    /** Asks the platform for the user's profile; the answer reaches listener on the main thread. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> profile = testProfile != null ? new HashMap<>(testProfile) : null;
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (profile != null) {
                    listener.onComplete(platform, 0, profile);
                } else {
                    listener.onCancel(platform, 0);
                }
            }
        });
    }

    /** Results of platform screens come back here; this stand-in opens none. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
