/*
 * Holds the server's reply to cancelling an order.
 */
package com.zb.android.fanba.order.model;

import com.zb.android.library.net.entity.BaseEntity;

/**
 * 描述:取消投资/支付结果
 */
public class CancelOrderDao extends BaseEntity {

    public int id;
    public int ret;

    /**
     * 取消成功
     *
     * @return
     */
    public boolean isSuccess() {
        // Success here means ret equals OrderDao.STATUS_INVEST_FAILURE, which is 2.
        return ret == OrderDao.STATUS_INVEST_FAILURE;
    }
}
