/*
 * Activity settings and share content. InviteRuleDialog parses startTime and endTime as
 * epoch-millisecond digit strings, so other text makes it throw.
 */
package com.zb.android.fanba.invite.model;

import com.zb.android.library.net.entity.BaseEntity;

public class PopularizeActivityDao extends BaseEntity {
    public String id;
    public String message;
    public String startTime;
    public String endTime;
    public String activityBanner;
    public String shareTitle;
    public String shareContent;
    public String shareImageUrl;
    public String shareLink;
    public String qrCodeTitle;
}
