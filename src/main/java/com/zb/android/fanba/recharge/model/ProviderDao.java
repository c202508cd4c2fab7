/*
 * Holds one provider string on top of BaseEntity.
 */
package com.zb.android.fanba.recharge.model;

import com.zb.android.library.net.entity.BaseEntity;

public class ProviderDao extends BaseEntity {

    public String provider;
}
