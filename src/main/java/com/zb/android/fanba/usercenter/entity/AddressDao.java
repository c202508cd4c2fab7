/*
 * Holds an address as four nested region levels, each with an id and a display name, plus contact
 * details, street text and a primary flag. An id that is empty or equal to defaultId counts as not
 * chosen when the depth of the selection is measured.
 */
package com.zb.android.fanba.usercenter.entity;

import android.text.TextUtils;

import com.zb.android.library.net.entity.BaseEntity;

public class AddressDao extends BaseEntity {

    /**
     * Id value meaning "no region chosen" at a level, checked alongside empty ids in
     * getCurrentLevel.
     */
    public static final String defaultId = "0";

    public String id;

    public String linkMan;

    public String cellPhone;

    public String userId;

    public String stateId;
    /**
     * 城市Id
     */
    public String cityId;

    /**
     * 区县ID
     */
    public String distinctId;

    /**
     * 乡镇Id
     */
    public String townId;

    /**
     * 具体地址
     */
    public String address;

    /**
     * 是否默认地址
     */
    public int isPrimary;

    /**
     * 省份
     */
    public String state;

    /**
     * 城市
     */
    public String city;
    /**
     * 区县
     */
    public String distinct;

    /**
     * 乡镇
     */
    public String town;

    public boolean isPrimary() {
        return isPrimary == 1;
    }

    /**
     * Null names become empty strings and the parts are joined with no separator, so state "A",
     * city null, distinct "B" and town null give "AB".
     */
    public String getDescription() {
        return (state == null ? "" : state) + (city == null ? "" : city) +
                (distinct == null ? "" : distinct) + (town == null ? "" : town);
    }

    /**
     * Stops at the first unset level and never looks further down. With stateId "12" and cityId
     * "0" the result is 1 even if later ids are set. All four set gives 4.
     */
    public int getCurrentLevel() {
        if(TextUtils.isEmpty(stateId) || defaultId.equals(stateId))
            return 0;
        else if(TextUtils.isEmpty(cityId) || defaultId.equals(cityId))
            return 1;
        else if(TextUtils.isEmpty(distinctId) || defaultId.equals(distinctId))
            return 2;
        else if(TextUtils.isEmpty(townId) || defaultId.equals(townId))
            return 3;
        return 4;
    }
}
