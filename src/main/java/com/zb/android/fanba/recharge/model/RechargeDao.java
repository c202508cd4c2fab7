/*
 * Fields of one recharge product, plus a checked flag for the grid's current choice; productId and
 * price also feed the coupon query.
 */
package com.zb.android.fanba.recharge.model;

import com.zb.android.library.net.entity.BaseEntity;

public class RechargeDao extends BaseEntity {

    public String productId;
    public String title;
    public String surface;
    public double price;
    public String priceDesc;
    /**
     * 充值渠道ID
     */
    public String channelId;
    public String comment;
    public String rebateDesc;
    /**
     * 是否享受返利活动
     * true，即充值跟流量
     */
    public boolean isRebate;

    public boolean checked;//标识是否是当前选择项
}
