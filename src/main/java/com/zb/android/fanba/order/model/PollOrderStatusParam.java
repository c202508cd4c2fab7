/*
 * Request parameters for polling one order's status by its order code.
 */
package com.zb.android.fanba.order.model;

import com.zb.android.library.net.entity.BasicParam;

public class PollOrderStatusParam extends BasicParam {
    /**
     * 	订单号
     */
    public String orderCode;
}
