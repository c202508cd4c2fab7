/*
 * Activity base that listens for connectivity changes from NetworkMonitor for its whole lifetime
 * and shows a toast when the connection is lost. The listener added in onCreate is removed in
 * onDestroy, so subclasses overriding either method must call super.
 */
package com.zb.android.fanba.base;

import android.net.NetworkInfo;
import android.os.Bundle;

import com.zb.android.library.platform.core.BaseActivity;

import unnamed.NetworkMonitor;
import unnamed.ToastUtils;

public class BaseNetworkActivity extends BaseActivity implements NetworkMonitor.NetworkChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //開啟網路監聽
        NetworkMonitor.getInstance(this).addListener(this, true);//开启网络监听
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //關閉網路監聽
        NetworkMonitor.getInstance(this).removeListener(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setPresenter() {

    }

    @Override
    public int getLayoutID() {
        return 0;
    }

    @Override
    public void initDataBundle(Bundle savedInstanceState) {

    }

    @Override
    public void onNetworkChanged(boolean connected, NetworkInfo localNetworkInfo) {
        // Only loss of connection produces a message; regaining it is silent.
        if (!connected) {
            ToastUtils.showToast(BaseNetworkActivity.this, "网络连接异常, 请检查设置");
        }
    }

}
