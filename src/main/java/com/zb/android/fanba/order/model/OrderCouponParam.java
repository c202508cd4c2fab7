package com.zb.android.fanba.order.model;

import com.zb.android.library.net.entity.BasicParam;

/**
 * Request parameters naming the user, channel, product and amount for an order coupon query.
 */
public class OrderCouponParam extends BasicParam {
    public String channelId;
    public String userId;
    public double amount;
    public String productId;
}
