/*
 * Request parameters for cancelling an order: the user id and order code, added to whatever
 * BasicParam itself carries.
 */
package com.zb.android.fanba.order.model;

import com.zb.android.library.net.entity.BasicParam;

public class CancelOrderParam extends BasicParam {

    /**
     * 	用户id
     */
    public String userId;

    /**
     * 	订单号
     */
    public String orderCode;
}
