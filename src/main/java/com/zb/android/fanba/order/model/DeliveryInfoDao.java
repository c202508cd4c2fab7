package com.zb.android.fanba.order.model;

import com.zb.android.library.net.entity.BaseEntity;

/**
 * Carries a shipment's company name and delivery number.
 */
public class DeliveryInfoDao extends BaseEntity{
    public String company;
    public String deliveryNo;
}
