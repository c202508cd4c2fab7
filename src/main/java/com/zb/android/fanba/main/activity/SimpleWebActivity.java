/*
 * Hosts a full-screen web page whose view is built in code by a WebViewController from a Config. A
 * Config saved under "key.web.config" replaces the default one on restore. initView adds a
 * JavaScript bridge named "fanbalife" and loads either local HTML or a URL, as the config says.
 * Back presses go through web history before closing the activity.
 */
package com.zb.android.fanba.main.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.zb.android.fanba.web.Config;
import com.zb.android.library.platform.core.BaseFragmentActivity;

import unnamed.BundleField;
import unnamed.JsNativeBridge;
import unnamed.WebViewController;

public class SimpleWebActivity extends BaseFragmentActivity {

    private WebViewController webHelper;
    @BundleField
    private Config config = new Config();

    @Override
    public int getLayoutID() {
        // No layout resource is used, because initView sets the controller's root view as the
        // content.
        return 0;
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void initDataBundle(Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState;
        // Only a saved config that is present and non-null replaces the default one.
        if (bundle != null && bundle.containsKey("key.web.config")) {
            Config tempConfig = (Config) bundle.getSerializable("key.web.config");
            if (tempConfig != null) {
                config = tempConfig;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the web view cannot go back, or the controller is gone, back closes the activity.
        if (webHelper == null || !webHelper.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Destroyed before super and the field cleared, so a later back press skips the web view.
        if (webHelper != null) {
            webHelper.destroy();
            webHelper = null;
        }
        super.onDestroy();
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initView() {
        webHelper = new WebViewController(this, config);
        setContentView(webHelper.getRootView());
        webHelper.getWebView().addJavascriptInterface(new JsNativeBridge(this), "fanbalife");
        if (config != null) {
            if (config.isLocal) {
                webHelper.loadHtml();
            } else {
                webHelper.loadUrl();
            }
        }
    }
}
