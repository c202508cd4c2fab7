package com.zb.android.fanba.order.model;

import com.zb.android.library.net.entity.BaseEntity;

/**
 * 描述:物流信息
 */
public class OrderLogisticsNodeDao extends BaseEntity {

    /**
     * The adapter shows msgTime and content but never reads operator.
     */
    public String msgTime;
    public String content;
    public String operator;
}
