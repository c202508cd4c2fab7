/*
 * Holds one poll of an order's payment status. Until isCallBack is set the order counts as still
 * polling; after that, ret 2 means success and ret 1 means failure.
 */
package com.zb.android.fanba.order.model;

import com.zb.android.library.net.entity.BaseEntity;

public class PollOrderStatusDao extends BaseEntity {

    public boolean isCallBack;
    public int ret;
    public String orderCode;

    /**
     * 轮询中
     *
     * @return
     */
    public boolean isPolling() {
        return !isCallBack;
    }

    /**
     * 支付成功
     *
     * @return
     */
    public boolean isInvestSuccess() {
        return isCallBack && ret == 2;
    }

    /**
     * 支付失败
     *
     * @return
     */
    public boolean isInvestFail() {
        // Once isCallBack is set, any ret other than 1 or 2 makes all three checks return false.
        return isCallBack && ret == 1;
    }
}
