package com.zb.android.fanba.order.model;

import com.zb.android.library.net.entity.BaseEntity;

/**
 * 描述:提交订单
 */
public class SubmitOrderDao extends BaseEntity {

    public String orderCode;
    public double realPrice;
    /**
     * This is an int in the same form as OrderDao.status.
     */
    public int status;
}
