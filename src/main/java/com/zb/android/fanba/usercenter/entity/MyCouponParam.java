/*
 * Request parameters for fetching one user's coupons; the no-argument constructor leaves userId
 * null.
 */
package com.zb.android.fanba.usercenter.entity;

import com.zb.android.library.net.entity.BasicParam;

/**
 * <B>说明：</B>
 * <p>
 * 请求获取我的优惠券参数
 */
public class MyCouponParam extends BasicParam {

    /**
     * 用户id
     */
    String userId;

    public MyCouponParam() {
    }

    public MyCouponParam(String userId) {
        this.userId = userId;
    }
}
