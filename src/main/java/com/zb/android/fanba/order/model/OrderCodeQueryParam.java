/*
 * Request parameters that look an order up by its order code, together with a numeric product id
 * and activity type.
 */
package com.zb.android.fanba.order.model;

import com.zb.android.library.net.entity.BasicParam;

public class OrderCodeQueryParam extends BasicParam {

    /**
     * Fills all three fields at once so a caller can build the request in one expression.
     */
    public OrderCodeQueryParam(String orderCode, int productId, int activityType) {
        this.orderCode = orderCode;
        this.productId = productId;
        this.activityType = activityType;
    }

    /**
     * Leaves orderCode null and productId and activityType at 0 until they are assigned.
     */
    public OrderCodeQueryParam() {
    }

    /**
     * 	订单编号
     */
    public String orderCode;

    public int productId;

    /**
     * 	活动类型
     */
    public int activityType;
}
