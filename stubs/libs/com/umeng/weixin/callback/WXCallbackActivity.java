/*
 * Stand-in for the UMeng WeChat callback screen (com.umeng.weixin.callback.WXCallbackActivity),
 * which no registry serves. The app's wxapi.WXEntryActivity extends it and must be declared,
 * exported, in the manifest.
 *
 * WeChat would open it to hand back a share or login result; this stand-in never reaches WeChat,
 * so when opened it just closes.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
