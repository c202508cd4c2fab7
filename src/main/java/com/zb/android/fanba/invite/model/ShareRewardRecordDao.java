/*
 * Share-click reward entry: a mobile number and the reward amount as a BigDecimal.
 */
package com.zb.android.fanba.invite.model;

import com.zb.android.library.net.entity.BaseEntity;

import java.math.BigDecimal;

public class ShareRewardRecordDao extends BaseEntity {
    public String mobile;
    public BigDecimal amount;
}
