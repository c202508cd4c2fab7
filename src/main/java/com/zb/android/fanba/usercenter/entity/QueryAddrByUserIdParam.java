package com.zb.android.fanba.usercenter.entity;

import com.zb.android.library.net.entity.BasicParam;

/**
 * <B>说明：</B>
 * <p>
 * 根据用户id获取地址request
 */
public class QueryAddrByUserIdParam extends BasicParam {

    /**
     * 用户Id
     */
    public String userId;
}
