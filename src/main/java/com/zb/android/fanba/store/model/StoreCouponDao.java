/*
 * Store-level coupon whose type codes are strings "1" to "5", not ints. isCouponEnable decides
 * usability from the per-user count and the spend threshold alone. All thirteen fields are
 * parceled in one fixed order that the Parcel constructor reads back.
 */
package com.zb.android.fanba.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zb.android.library.net.entity.BaseEntity;

/**
 * 优惠券
 */

public class StoreCouponDao extends BaseEntity implements Parcelable {

    /**
     * 全面值代金券
     */
    public static final String TYPE_FULL_CUT = "1";
    /**
     * 折扣优惠券
     *
     */
    public static final String TYPE_REBATE = "2";
    /**
     * 满减优惠券
     *
     */
    public static final String TYPE_CUT = "3";
    /**
     * 新用户专享
     */
    public static final String TYPE_NEW_CUSTOMER = "4";
    /**
     * 无门槛优惠券
     */
    public static final String TYPE_COUPON = "5";

    public String couponId;
    public String couponName;

    /**
     * 优惠券类型
     * 1,"全面值代金券"
     * 2,"折扣优惠券"
     * 3,"满减优惠券"
     * 4,"新用户专享"
     *
     * @see StoreCouponDao#TYPE_CUT
     * @see StoreCouponDao#TYPE_COUPON
     * @see StoreCouponDao#TYPE_FULL_CUT
     * @see StoreCouponDao#TYPE_NEW_CUSTOMER
     * @see StoreCouponDao#TYPE_REBATE
     */
    public String couponType;
    /**
     * 折扣
     */
    public double discount;
    /**
     * 全面值-需要达到多少减(满金额)  0为无限制
     */
    public double fullPrice;

    /**
     * 优惠金额(减钱)
     */
    public double benefitPrice;

    /**
     * 每人可使用券张数
     */
    public int numPer;
    /**
     * 该店铺券个数
     */
    public int couponNum;
    /**
     * 是否可用
     */
    public String status;
    public long validStartDate;
    public long validEndDate;

    /**
     * UI state carried along with the server fields; inputValue is the spend amount that
     * isCouponEnable compares with fullPrice.
     */
    public boolean selected;
    public double inputValue;

    public StoreCouponDao() {
    }

    /**
     * Only numPer and the threshold are checked; couponNum, status and the validity dates are not.
     * With fullPrice 0, any inputValue of 0 or more passes; with fullPrice 50, an input of 49
     * fails.
     */
    public boolean isCouponEnable() {
        return numPer > 0 && inputValue >= fullPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.couponId);
        dest.writeString(this.couponName);
        dest.writeString(this.couponType);
        dest.writeDouble(this.discount);
        dest.writeDouble(this.fullPrice);
        dest.writeDouble(this.benefitPrice);
        dest.writeInt(this.numPer);
        dest.writeInt(this.couponNum);
        // status is written as a string, matching its declared type, not as an int flag.
        dest.writeString(this.status);
        dest.writeLong(this.validStartDate);
        dest.writeLong(this.validEndDate);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.inputValue);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    protected StoreCouponDao(Parcel in) {
        this.couponId = in.readString();
        this.couponName = in.readString();
        this.couponType = in.readString();
        this.discount = in.readDouble();
        this.fullPrice = in.readDouble();
        this.benefitPrice = in.readDouble();
        this.numPer = in.readInt();
        this.couponNum = in.readInt();
        this.status = in.readString();
        this.validStartDate = in.readLong();
        this.validEndDate = in.readLong();
        this.selected = in.readByte() != 0;
        this.inputValue = in.readDouble();
    }

    public static final Creator<StoreCouponDao> CREATOR = new Creator<StoreCouponDao>() {
        @Override
        public StoreCouponDao createFromParcel(Parcel source) {
            return new StoreCouponDao(source);
        }

        @Override
        public StoreCouponDao[] newArray(int size) {
            return new StoreCouponDao[size];
        }
    };
}
