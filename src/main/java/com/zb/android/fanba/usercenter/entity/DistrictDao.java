/*
 * Plain data holder for one region row: the id and name come from the server, and a selection flag
 * is kept only on the client.
 */
package com.zb.android.fanba.usercenter.entity;

import com.zb.android.library.net.entity.BaseEntity;

/**
 * One region (province, city, county or town) returned by the IAdr region requests.
 */
public class DistrictDao extends BaseEntity {

    public String id;

    public String name;

    /**
     * Set on the client by AddressPresenterImpl.findSelectedPosition to mark the chosen row.
     */
    public boolean selected;
}
