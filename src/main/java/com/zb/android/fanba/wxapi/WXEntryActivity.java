/*
 * Subclass of the Umeng WeChat callback activity that adds no members of its own.
 */
package com.zb.android.fanba.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}
