/*
 * Coupon record with integer codes for subsidy source, benefit kind and coupon category. Status
 * helpers treat only the value 1 as positive. isCouponEnable checks both the remaining count and
 * the caller-set inputValue against the rules of each benefit kind. Every field declared here goes
 * through Parcelable, and writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.zb.android.fanba.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zb.android.library.net.entity.BaseEntity;

/**
 * 优惠券
 */

public class CouponDao extends BaseEntity implements Parcelable {

    /**
     * 补贴类型：平台补贴
     */
    public static final int SUBSIDY_TYPE_PLATFORM = 1;
    /**
     * 补贴类型：商家补贴
     */
    public static final int SUBSIDY_TYPE_STORE = 2;

    /**
     * 1.立减
     */
    public static final int BENEFIT_TYPE_READ_ME = 1;
    /**
     * 2.折扣(乘)
     */
    public static final int BENEFIT_TYPE_DISCOUNT = 2;
    /**
     * 3.满减
     */
    public static final int BENEFIT_TYPE_FULL_CUT = 3;

    /**
     * 1-线上优惠
     */
    public static final int TYPE_LINE_UP = 1;
    /**
     * 2-线下优惠
     */
    public static final int TYPE_LINE_DOWN = 2;
    /**
     * 3-金融类
     */
    public static final int TYPE_FINANCE = 3;
    /**
     * 4-话费
     */
    public static final int TYPE_PHONE = 4;
    /**
     * 5-流量包
     */
    public static final int TYPE_FLOW = 5;

    /**
     * 优惠券名称
     */
    public String name;
    /**
     *
     * @see CouponDao#SUBSIDY_TYPE_PLATFORM
     * @see CouponDao#SUBSIDY_TYPE_STORE
     */
    public int subsidyType;

    /**
     * Set on store coupons; the merged coupon built by StoreCouponDtoDao leaves it null.
     */
    public String storeCouponId;

    /**
     * 店铺名称
     */
    public String storeName;

    /**
     * 最大抵扣金额
     */
    public double maxDiscountAmount;

    /**
     * Id of the coupon the user holds; it is parceled with the store coupon id.
     */
    public String userCouponId;

    /**
     * 优惠券类型
     *
     */
    public int type;

    /**
     * 优惠类型
     * 1.立减  2.折扣 3.满减
     *
     * @see CouponDao#BENEFIT_TYPE_READ_ME
     * @see CouponDao#BENEFIT_TYPE_DISCOUNT
     * @see CouponDao#BENEFIT_TYPE_FULL_CUT
     */
    public int benefitType;

    /**
     * 折扣金额
     */
    public double discountAmount;

    /**
     * 满金额
     */
    public double fullAmount;

    /**
     * 状态：
     * 0 失效、1 可用
     */
    public int status;

    /**
     * 可以使用折扣比例
     */
    public double discount;
    /**
     * 优惠券面值
     */
    public double faceValue;

    /**
     * These three predicates test benefitType against the constants above; a value outside 1 to 3
     * makes all of them false.
     */
    public boolean isFullCut() {
        return benefitType == BENEFIT_TYPE_FULL_CUT;
    }

    public boolean isDiscount() {
        return benefitType == BENEFIT_TYPE_DISCOUNT;
    }

    public boolean isNowSubtract() {
        return benefitType == BENEFIT_TYPE_READ_ME;
    }

    /**
     * Every kind needs at least one unused coupon (num - useNum > 0), and any other benefitType
     * returns false. For example, a full-cut coupon with fullAmount 100, num 2 and useNum 1 is
     * enabled at inputValue 100 and not at 99.5. A discount coupon also needs 0 < discount < 1, so
     * 0.8 passes and 1.0 fails.
     */
    public boolean isCouponEnable() {
        boolean flag = false;
        switch (benefitType) {
            case BENEFIT_TYPE_DISCOUNT:
                flag = num > 0 && num - useNum > 0 && (discount > 0 && discount < 1)
                        && inputValue > 0;
                break;
            case BENEFIT_TYPE_FULL_CUT:
                flag = num > 0 && num - useNum > 0 && inputValue >= fullAmount;
                break;
            case BENEFIT_TYPE_READ_ME:
                flag = num > 0 && num - useNum > 0 && inputValue > 0;
                break;

        }
        return flag;
    }

    /**
     * 券张数；使用个数 useNum 不小于 num 时不可使用
     */
    public int num;

    /**
     * 已使用数量
     */
    public int useNum;

    /**
     * 生效开始日期
     */
    public long validStartDate;
    /**
     * 生效结束日期
     */
    public long validEndDate;
    /**
     * 有效天数(从领取开始)
     */
    public int validDays;
    /**
     * 每人可用数量
     */
    public int perUser;
    /**
     * 条件备注
     */
    public String remark;


    /**
     * 0-失效 1-生效
     */
    public int expireStatus;

    /**
     * UI state: selected marks the chosen coupon, and inputValue is the amount isCouponEnable
     * compares against. Both are parceled with the server fields.
     */
    public boolean selected;
    public double inputValue;
    /**
     * 判断是否首张优惠券
     */
    public boolean isFirst;

    /**
     * 是否可以使用
     */
    public boolean isCanUse;

    /**
     * 未过期
     */
    public boolean unExpired() {
        // Only exactly 1 counts as not expired; 0 or any unexpected value reads as expired.
        return 1 == expireStatus;
    }

    /**
     * 未使用过
     */
    public boolean unUsed() {
        return 1 == status;
    }

    public boolean available() {
        return 1 == expireStatus && 1 == status;
    }

    /**
     * True only for a coupon that is unused but expired; a used coupon that has also expired
     * counts as used, not expired.
     */
    public boolean statusExpired() {
        return unUsed() && !unExpired();
    }

    /**
     * Any status other than 1 counts as used, whatever the expiry. For example, status 0 with
     * expireStatus 0 makes this true and statusExpired false.
     */
    public boolean statusUsed() {
        return !unUsed();
    }

    public boolean statusAvailavle() {
        return available();
    }


    public CouponDao() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.subsidyType);
        dest.writeString(this.storeCouponId);
        dest.writeString(this.userCouponId);
        dest.writeInt(this.type);
        dest.writeInt(this.benefitType);
        dest.writeDouble(this.discountAmount);
        dest.writeDouble(this.fullAmount);
        dest.writeInt(this.status);
        dest.writeDouble(this.faceValue);
        dest.writeInt(this.num);
        dest.writeInt(this.useNum);
        dest.writeLong(this.validStartDate);
        dest.writeLong(this.validEndDate);
        dest.writeInt(this.validDays);
        dest.writeInt(this.perUser);
        dest.writeString(this.remark);
        dest.writeInt(this.expireStatus);
        dest.writeDouble(this.discount);
        dest.writeString(this.storeName);
        dest.writeDouble(this.maxDiscountAmount);
        // Booleans are written as one byte and read back with != 0, so any non-zero byte restores
        // as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.inputValue);
        dest.writeByte(this.isFirst ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCanUse ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the same order writeToParcel wrote; a field added to only one of the two would
     * misalign every read after it.
     */
    protected CouponDao(Parcel in) {
        this.name = in.readString();
        this.subsidyType = in.readInt();
        this.storeCouponId = in.readString();
        this.userCouponId = in.readString();
        this.type = in.readInt();
        this.benefitType = in.readInt();
        this.discountAmount = in.readDouble();
        this.fullAmount = in.readDouble();
        this.status = in.readInt();
        this.faceValue = in.readDouble();
        this.num = in.readInt();
        this.useNum = in.readInt();
        this.validStartDate = in.readLong();
        this.validEndDate = in.readLong();
        this.validDays = in.readInt();
        this.perUser = in.readInt();
        this.remark = in.readString();
        this.expireStatus = in.readInt();
        this.discount = in.readDouble();
        this.storeName = in.readString();
        this.maxDiscountAmount = in.readDouble();
        this.selected = in.readByte() != 0;
        this.inputValue = in.readDouble();
        this.isFirst = in.readByte() != 0;
        this.isCanUse = in.readByte() != 0;
    }

    public static final Creator<CouponDao> CREATOR = new Creator<CouponDao>() {
        @Override
        public CouponDao createFromParcel(Parcel source) {
            return new CouponDao(source);
        }

        @Override
        public CouponDao[] newArray(int size) {
            return new CouponDao[size];
        }
    };
}
