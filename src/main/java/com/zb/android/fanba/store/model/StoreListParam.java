/*
 * Request parameters for fetching a store list by city, latitude, longitude and user. The
 * constructor sets those four fields, and every instance sends the source value "5" unless a
 * caller changes it.
 */
package com.zb.android.fanba.store.model;

import com.zb.android.library.net.entity.BasicParam;

/**
 * 店铺列表请求参数
 */

public class StoreListParam extends BasicParam {

    public String city;
    public String lat;
    public String lgt;
    public String userId;
    /**
     * 来源
     */
    public String from = "5";

    public StoreListParam(String city, String lat, String lgt, String userId) {
        this.city = city;
        this.lat = lat;
        this.lgt = lgt;
        this.userId = userId;
    }

}
