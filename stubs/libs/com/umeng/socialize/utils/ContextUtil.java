/*
 * Stand-in for the UMeng share SDK (com.umeng.socialize), which no registry serves. Written from
 * this app's callers; only what they use.
 */
package com.umeng.socialize.utils;

import android.content.Context;

/** The application context the SDK was set up with (UMShareAPI.init or get). */
public class ContextUtil {

    private static Context context;

    public static void setContext(Context context) {
        ContextUtil.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return context;
    }
}
