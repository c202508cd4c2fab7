/*
 * Offline rebate order returned by the server, with prices, status codes and the related store.
 * isStoreFreeProduct returns true when the message is non-empty; a null or empty msg gives false.
 */
package com.zb.android.fanba.store.model;

import android.text.TextUtils;

import com.zb.android.library.net.entity.BaseEntity;

/**
 * 线下返利订单
 */

public class StoreOrderDao extends BaseEntity {

    /**
     * 小0等待后台返利，大0成功返利
     * |-1不能重复点击
     */
    public double actualPrice;

    public double benefitPrice;

    /**
     * 是否可领取  不为空情况下，弹出领取蒙层
     */
    public String msg;
    /**
     * 订单号
     */
    public String orderCode;
    /**
     * 线上订单-3 线下-1
     */
    public int orderType;
    /**
     * 订单金额
     */
    public double price;

    /**
     * 1-创建成功 2-请求三方插入订单
     */
    public int status;

    public StoreDao store;
    /**
     * 店铺编号
     */
    public String storeId;
    /**
     * 订单时间
     */
    public String time;
    public String userId;

    /**
     * 判断提示消息
     */
    public boolean isStoreFreeProduct() {
        return !TextUtils.isEmpty(msg);
    }
}
