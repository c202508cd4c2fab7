package com.zb.android.fanba.usercenter.entity;

import com.zb.android.library.net.entity.BasicParam;

/**
 * <B>说明：</B>
 * <p>
 * 根据地址id获取地址request
 */
public class QueryAddrByIdParam extends BasicParam {

    /**
     * 地址id
     */
    public String id;
}
