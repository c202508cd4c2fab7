package com.zb.android.fanba.order.model;

import com.zb.android.library.net.entity.BaseEntity;

/**
 * 描述:提交投资结果
 */
public class OrderPayResultDao extends BaseEntity {

    /**
     * Pairs the provider payment result with its order code.
     */
    public PayResultDao payResult;
    public String orderCode;
    public long timeStamp;

}
