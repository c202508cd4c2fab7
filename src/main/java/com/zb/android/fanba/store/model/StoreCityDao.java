/*
 * Plain city record holding an id and a display name.
 */
package com.zb.android.fanba.store.model;

import com.zb.android.library.net.entity.BaseEntity;

public class StoreCityDao extends BaseEntity {

    public String id;

    public String name;
}
