package com.zb.android.fanba.order.model;

import com.zb.android.library.net.entity.BaseEntity;

/**
 * Product attached to an order: id, name, image, price, score and channel, plus an int image
 * resource id and rebate text.
 */
public class OrderProductDao extends BaseEntity {
    public int imageResId;
    public String rebateDesc;

    public String id;
    public double productPrice;
    public String productImage;
    public String productName;
    public String channelId;
    public double productScore;
}
