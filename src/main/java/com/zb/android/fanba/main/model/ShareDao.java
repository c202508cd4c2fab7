/*
 * Holds the share content: link, title, description, image, WeChat Moments title and a local image
 * resource id.
 */
package com.zb.android.fanba.main.model;

import com.zb.android.library.net.entity.BaseEntity;

public class ShareDao extends BaseEntity
{
    public String shareUrl;      //分享链接
    public String title;         //分享标题
    public String desc;          //分享描述
    public String image;         //分享图片
    public String wxCircleTitle; //微信朋友圈标题
    public int imageResId;
}
