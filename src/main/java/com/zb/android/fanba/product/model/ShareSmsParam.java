/*
 * Request parameters for sending a share text message from a user to a given phone number.
 */
package com.zb.android.fanba.product.model;

import com.zb.android.library.net.entity.BasicParam;

public class ShareSmsParam extends BasicParam {
    /**
     * 用户id
     */
    public String userId;

    /**
     * 接收方手机号码
     */
    public String cellPhoneNumber;
}
