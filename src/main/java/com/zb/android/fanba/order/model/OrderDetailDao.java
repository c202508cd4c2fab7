package com.zb.android.fanba.order.model;

/**
 * Order detail reply; it has the same fields as OrderDao and adds none.
 */
public class OrderDetailDao extends OrderDao {
}
