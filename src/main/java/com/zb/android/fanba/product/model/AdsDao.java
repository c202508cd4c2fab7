/*
 * Holds one advertisement record as plain public fields: its image and link URLs, display window
 * times, and channel and status codes.
 */
package com.zb.android.fanba.product.model;

import com.zb.android.library.net.entity.BaseEntity;

public class AdsDao extends BaseEntity {

    public String id;
    public String type;
    public String name;
    public String adUrl;
    public String beginTime;
    public String endTime;
    public String linkUrl;
    public String channelId;
    public int showTimeType;
    public int status;

}
