package com.zb.android.fanba.order.model;

import com.zb.android.fanba.library.pay.entity.OrderDO;
import com.zb.android.library.net.entity.BaseEntity;

/**
 * 描述:提交订单的支付结果
 */
public class PayResultDao extends BaseEntity {

    /**
     * Each provider has its own OrderDO field, and payType is a plain int.
     */
    public OrderDO weiXinPayResult;
    public OrderDO aliPayResult;
    public int payType;
}
