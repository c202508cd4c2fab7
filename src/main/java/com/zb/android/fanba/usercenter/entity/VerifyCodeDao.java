/*
 * Response entity carrying the verification code returned by the server.
 */
package com.zb.android.fanba.usercenter.entity;

import com.zb.android.library.net.entity.BaseEntity;

public class VerifyCodeDao extends BaseEntity {

    /**
     * 验证码
     */
    public String vcode;
}
