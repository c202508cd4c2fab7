/*
 * Stand-in for the UMeng share SDK (com.umeng.socialize), which no registry serves. Written from
 * this app's callers; only what they use.
 */
package com.umeng.socialize.bean;

/** The share platforms. */
public enum SHARE_MEDIA {
    /**
     * The SDK's enum also has platforms such as QQ and SINA.
     */
    WEIXIN,
    WEIXIN_CIRCLE,
    MORE
}
