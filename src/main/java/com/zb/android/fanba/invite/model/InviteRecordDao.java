/*
 * Entity for one invite registration record: mobile number, message, description and image URL.
 */
package com.zb.android.fanba.invite.model;

import com.zb.android.library.net.entity.BaseEntity;

public class InviteRecordDao extends BaseEntity {
    public String mobile;
    public String message;
    public String decription;
    public String imageUrl;
}
