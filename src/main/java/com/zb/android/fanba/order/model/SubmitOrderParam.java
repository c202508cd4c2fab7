/*
 * Parameters sent when submitting an order: product, channel, user, delivery address and contact,
 * prices and a coupon id.
 */
package com.zb.android.fanba.order.model;

import com.zb.android.library.net.entity.BasicParam;

/**
 * 描述:提交订单的参数
 */
public class SubmitOrderParam extends BasicParam {

    public String productId;
    public String productName;
    public String channelId;
    public String userId;
    public String addressId;
    public String address;
    public String productImg;
    public String tel;
    public String phone;
    public String receiver;
    /**
     * Price and freight are sent as strings, while actualCurrency is a double.
     */
    public String productPrice;
    public String freight;
    public double actualCurrency;
    public String couponId;
}
