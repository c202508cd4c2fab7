package com.zb.android.fanba.order.model;

import com.zb.android.library.net.entity.BaseEntity;

/**
 * 描述:支付结果确认
 */
public class PayConfirmDao extends BaseEntity {

    public String orderCode;
    /**
     * This is a primitive, so it reads false whenever it is never set.
     */
    public boolean result;
}
