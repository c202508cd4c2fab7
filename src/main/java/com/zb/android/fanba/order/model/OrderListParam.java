/*
 * Request parameters for listing a user's orders, filtered by channel and status; all three
 * filters are Strings.
 */
package com.zb.android.fanba.order.model;

import com.zb.android.library.net.entity.BasicParam;

public class OrderListParam extends BasicParam {

    /**
     * 	渠道id
     */
    public String channelId;

    /**
     * 	订单状态
     */
    public String status;

    /**
     * 	用户Id
     */
    public String userId;
}
