package com.zb.android.fanba.order.model;

import com.zb.android.library.net.entity.BaseEntity;

import java.util.List;

/**
 * 描述:物流信息
 */
public class OrderLogisticDao extends BaseEntity {

    public DeliveryInfoDao deliveryInfoDao;
    /**
     * Each element is the node type that OrderLogisticsNodeAdapter renders.
     */
    public List<OrderLogisticsNodeDao> logisticsInfo;


}
