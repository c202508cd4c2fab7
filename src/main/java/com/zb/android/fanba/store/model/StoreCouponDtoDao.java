/*
 * Carries a store's coupons and the user's coupons as two CouponDao lists. getCouponList flattens
 * them for display: all store coupons first, then at most one combined entry for the user coupons.
 * The combined entry is a new CouponDao that takes only names and subsidyType from the user
 * coupons.
 */
package com.zb.android.fanba.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zb.android.library.net.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺优惠券与用户优惠券
 */

public class StoreCouponDtoDao extends BaseEntity implements Parcelable {

    public List<CouponDao> userCouponList;
    public List<CouponDao> storeCouponList;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns a new list each call. Example: two store coupons plus user coupons "A" and "B" give
     * three entries, the last named "A,B". If both lists are null or empty, the result is an empty
     * list, never null.
     */
    public List<CouponDao> getCouponList() {
        List<CouponDao> list = new ArrayList<>();

        if (storeCouponList != null && !storeCouponList.isEmpty()) {
            list.addAll(storeCouponList);
        }

        if (userCouponList != null && !userCouponList.isEmpty()) {
            CouponDao coupon = getCoupon(userCouponList);
            list.add(coupon);
        }

        return list;
    }

    /**
     * Joins the names with commas in list order and copies subsidyType from the first item. All
     * other fields keep their defaults, so num is 0 and isCouponEnable is false on this entry.
     */
    public CouponDao getCoupon(List<CouponDao> userCouponList) {
        if (userCouponList == null || userCouponList.isEmpty())
            return null;
        CouponDao couponDao = new CouponDao();
        StringBuilder builder = new StringBuilder();
        int size = userCouponList.size();
        for (int i = 0; i < size; i++) {
            CouponDao item = userCouponList.get(i);
            if (i != 0) {
                builder.append(",");
            }
            builder.append(item.name);
        }
        couponDao.name = builder.toString();
        couponDao.subsidyType = userCouponList.get(0).subsidyType;
        return couponDao;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.userCouponList);
        dest.writeList(this.storeCouponList);
    }

    public StoreCouponDtoDao() {
    }

    /**
     * Both lists are allocated before being read, so a restored object has non-null lists even
     * where the sender's were null.
     */
    protected StoreCouponDtoDao(Parcel in) {
        this.userCouponList = new ArrayList<CouponDao>();
        in.readList(this.userCouponList, CouponDao.class.getClassLoader());
        this.storeCouponList = new ArrayList<CouponDao>();
        in.readList(this.storeCouponList, CouponDao.class.getClassLoader());
    }

    public static final Creator<StoreCouponDtoDao> CREATOR = new Creator<StoreCouponDtoDao>() {
        @Override
        public StoreCouponDtoDao createFromParcel(Parcel source) {
            return new StoreCouponDtoDao(source);
        }

        @Override
        public StoreCouponDtoDao[] newArray(int size) {
            return new StoreCouponDtoDao[size];
        }
    };


}
