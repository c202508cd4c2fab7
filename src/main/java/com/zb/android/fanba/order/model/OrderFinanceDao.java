package com.zb.android.fanba.order.model;

import com.zb.android.library.net.entity.BaseEntity;

/**
 * Holds an order's investment details: a txs product id, days and currency.
 */
public class OrderFinanceDao extends BaseEntity {
    public String txs_product_id;
    public int days;
    public double currency;
}
