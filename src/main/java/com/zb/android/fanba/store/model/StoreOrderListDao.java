/*
 * List response for offline orders: a success flag plus the order records.
 */
package com.zb.android.fanba.store.model;

import com.zb.android.library.net.entity.BaseEntity;

import java.util.List;

/**
 * 线下订单列表
 */

public class StoreOrderListDao extends BaseEntity {

    public boolean flag;

    public List<StoreOrderDao> list;
}
