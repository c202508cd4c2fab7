/*
 * Invite page response. It carries the activity, an existence flag, the registered count, the
 * registration records, the share-click rewards, the activity rewards and two amounts.
 * InviteRuleDialog reads popularizeActivity and activityRewards, and does nothing when
 * popularizeActivity is null.
 */
package com.zb.android.fanba.invite.model;

import com.zb.android.library.net.entity.BaseEntity;

import java.math.BigDecimal;
import java.util.List;

public class InviteResDao extends BaseEntity {
    public PopularizeActivityDao popularizeActivity;
    public boolean isExisted;

    /*已注册人数*/
    public int registNum;
    /*邀友注册记录*/
    public List<InviteRecordDao> records;
    /*分享点击奖励*/
    public List<ShareRewardRecordDao> rewardRecords;
    /*活动奖励*/
    public List<InviteRewardDao> activityRewards;

    public BigDecimal financialAmount;
    public BigDecimal couponAmount;

}
