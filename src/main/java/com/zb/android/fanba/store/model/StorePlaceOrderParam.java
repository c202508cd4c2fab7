/*
 * Request parameters for placing an order, filled field by field by the caller. With no
 * constructor, unset numbers stay 0 and references stay null, and they are sent that way.
 */
package com.zb.android.fanba.store.model;

import com.zb.android.library.net.entity.BasicParam;

/**
 * 线上订单
 */

public class StorePlaceOrderParam extends BasicParam {

    public String userId;
    public int orderType;
    public double actualPrice;

    public double currency;
    public String price;
    /**
     * 其他服务ID
     */
    public String txsProductId;
    /**
     * 优惠券 id
     */
    public String couponId;

    /**
     * 店铺优惠券 id
     */
    public String storeCouponId;

    public StoreDao storeInfo;

    /**
     * 店铺id
     */
    public String storeId;

    /**
     * 服务标题
     */
    public String title;

    /**
     * 有效期天数
     */
    public long days;

}
