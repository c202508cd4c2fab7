/*
 * Request parameters for fetching one order's details by its order code.
 */
package com.zb.android.fanba.order.model;

import com.zb.android.library.net.entity.BasicParam;

public class OrderDetailParam extends BasicParam {

    /**
     * 	订单号
     */
    public String orderCode;
}
