/*
 * Carries the product id, channel id and promotion channel number as parameters for loading one
 * product's details.
 */
package com.zb.android.fanba.product.model;

import com.zb.android.library.net.entity.BasicParam;

public class ProductDetailParam extends BasicParam {

    public String id;
    public String channelId;
    /**
     * 推广渠道号
     */
    public String popularizeChannelNo;
}
