/*
 * Coupon record for a user, with a kind (type), a usage category (classType), amounts, times and
 * two status codes. The checks compare those codes with 1. A coupon is available only when
 * expireStatus is 1 and status is 1.
 */
package com.zb.android.fanba.usercenter.entity;

import com.zb.android.library.net.entity.BaseEntity;

public class MyCouponDao extends BaseEntity {
    /**
     * Values of type. isFullCut and isDiscount test against the last two, and TYPE_CUT has no
     * check of its own.
     */
    public final static int TYPE_CUT = 1;
    public final static int TYPE_DISCOUNT = 2;
    public final static int TYPE_FULLCUT = 3;

    /**
     * Values of classType, in the same order as the categories listed on that field.
     */
    public final static int CLASS_TYPE_ONLINE = 1;
    public final static int CLASS_TYPE_OFFLINE = 2;
    public final static int CLASS_TYPE_FINACE = 3;
    public final static int CLASS_TYPE_PHONE = 4;
    public final static int CLASS_TYPE_DATA = 5;

    public int id;

    public int userId;

    /**
     * 券名称
     */
    public String name;

    /**
     * 让利值
     */
    public double discount;

    /**
     * 券类型：【1 现金券】 【2 折扣券】【3 满减券】
     */
    public int type;
    public boolean selected;
    public boolean isFirst;


    /**
     * 券类型：【1 全场通用】 【2 精品问答】【3 理财券】【4 话费券】【5 流量券】
     */
    public int classType;

    /**
     * 满金额
     */
    public int fullcutFull;

    /**
     * 减金额
     */
    public int fullcutCut;

    /**
     * 生成时间
     */
    public long creationTime;

    /**
     * 过期时间
     */
    public long expireTime;

    /**
     * 使用状态：1 可以使用，2 已经使用，3 还未使用
     */
    public int status;

    /**
     * 1 表示未过期，2表示已过期
     */
    public int expireStatus;

    public boolean isFullCut() {
        return type == TYPE_FULLCUT;
    }

    public boolean isDiscount() {
        return type == TYPE_DISCOUNT;
    }

    /**
     * Any expireStatus other than 1, including the default 0, counts as expired.
     */
    public boolean unExpired() {
        return 1 == expireStatus;
    }

    public boolean unUsed() {
        return 1 == status;
    }

    /**
     * Combines unExpired and unUsed. status 2 or 3, or expireStatus 2, makes this false. A
     * default-constructed coupon, with both codes 0, is also unavailable.
     */
    public boolean available() {
        return 1 == expireStatus && 1 == status;
    }

    /**
     * Sets only amounts, times and status codes. type stays 0, so isFullCut and isDiscount both
     * return false until it is assigned.
     */
    public MyCouponDao(int fullcutFull, int fullcutCut, long creationTime, long expireTime, int status, int expireStatus) {
        this.fullcutFull = fullcutFull;
        this.fullcutCut = fullcutCut;
        this.creationTime = creationTime;
        this.expireTime = expireTime;
        this.status = status;
        this.expireStatus = expireStatus;
    }

    public MyCouponDao() {

    }
}
