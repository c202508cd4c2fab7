/*
 * One activity reward. InviteRuleDialog shows only rewardDesc and numbers entries by list position
 * rather than by orderNum.
 */
package com.zb.android.fanba.invite.model;

import com.zb.android.library.net.entity.BaseEntity;

import java.math.BigDecimal;

public class InviteRewardDao extends BaseEntity {

    public int orderNum;
    public BigDecimal financialAmount;
    public BigDecimal couponAmount;
    public String description;

    public String rewardDesc;
    public boolean isReach;

}
