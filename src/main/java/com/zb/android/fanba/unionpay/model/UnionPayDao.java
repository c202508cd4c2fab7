/*
 * Holds the prepay parameters returned by unionpay/prepay; RemoteModeActivity treats a mode of 0
 * as missing.
 */
package com.zb.android.fanba.unionpay.model;

import com.zb.android.library.net.entity.BaseEntity;

public class UnionPayDao extends BaseEntity {
    public String mobile;
    public String merchantUserId;
    public String merchantId;
    public String scanCodeUrl;
    public String notifyUrl;
    public String sign;
    public int mode;

}
