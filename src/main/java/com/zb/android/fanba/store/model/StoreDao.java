/*
 * Store record sent to and from the server and passed between screens as a Parcelable. Its boolean
 * helpers read string or int codes, and they treat only the exact positive code as true. Coupon
 * data comes in through couponInfoDtos; couponList is a derived, flattened copy that exists only
 * after setCouponList is called. writeToParcel and the Parcel constructor must keep the same field
 * order, including the nested coupon DTO and the serializable ad.
 */
package com.zb.android.fanba.store.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zb.android.fanba.product.model.AdsDao;
import com.zb.android.library.net.entity.BaseEntity;

import java.util.List;

/**
 * 店铺实体类
 */

public class StoreDao extends BaseEntity implements Parcelable {
    /**
     * 店铺ID
     */
    public String storeId;

    /**
     * 店铺名称
     */
    public String name;

    /**
     * 店铺地址
     */
    public String address;
    /**
     * 图片地址
     */
    public String picture;
    /**
     * 店铺类型：1-商超，2-家居，3-汽车保养，4-教育，5-旅游，6-话费，7-电信，8-缴费充值，9-金融类,10-其他
     */
    public String classification;
    /**
     * 1:营业
     */
    public String isOpen;
    public double distance;

    /**
     * 判断是否是免费商家 1是0否
     */
    public int flag;

    public String status;
    public String districtName;
    public String description;
    /**
     * 请求的时间戳
     */
    public String requestTime;

    /**
     * Parceled with writeSerializable, so AdsDao has to be Serializable.
     */
    public AdsDao fbAdDto;
    /**
     * 分享链接
     */
    public String shareUrl;
    /**
     * 优惠券信息(店铺)
     */
    public StoreCouponDtoDao couponInfoDtos;
    /**
     * Filled only by setCouponList; it does not update itself when couponInfoDtos changes.
     */
    public List<CouponDao> couponList;
    /**
     * 返利信息（是否有其他优惠）
     */
    public String rebateInfo;
    /**
     * 是否可以其他服务:0-可以(默认),1-提醒,2-禁止
     */
    public int warn;
    /**
     * 是否有免费食品0否1是
     */
    public int freefoodType;

    /**
     * 是否处于营业
     */
    public boolean isOpen() {
        // TextUtils.equals is null-safe, so a missing isOpen reads as closed.
        return TextUtils.equals("1", isOpen);
    }

    public boolean isFree() {
        // Any non-zero flag counts as free, not only 1.
        return flag != 0;
    }

    /**
     * 获取店铺优惠券
     */
    public List<CouponDao> getStoreCouponList() {
        // Returns null, not an empty list, when the DTO or its list is missing or empty, so
        // callers must null-check.
        return couponInfoDtos != null && couponInfoDtos.storeCouponList != null
                && !couponInfoDtos.storeCouponList.isEmpty() ? couponInfoDtos.storeCouponList : null;
    }

    public List<CouponDao> getUserCouponList() {
        return couponInfoDtos != null && couponInfoDtos.userCouponList != null
                && !couponInfoDtos.userCouponList.isEmpty() ? couponInfoDtos.userCouponList : null;
    }

    /**
     * 是否可以其他服务:0-可以(默认),1-提醒,2-禁止
     */
    public boolean isCanPay() {
        // A warn value outside 0 to 2, such as 3, makes isCanPay, isWarn and isBan all false.
        return warn == 0;
    }

    public boolean isWarn() {
        return warn == 1;
    }

    public boolean isBan() {
        return warn == 2;
    }

    /**
     * 是否有免费商品
     */
    public boolean isFreeFood() {
        // Only the value 1 counts; the first test adds nothing to the second.
        return freefoodType != 0 && freefoodType == 1;
    }

    /**
     * Call after couponInfoDtos is set; the result is null when it is absent, otherwise the store
     * coupons followed by one combined user coupon.
     */
    public void setCouponList() {
        this.couponList = couponInfoDtos != null ? couponInfoDtos.getCouponList() : null;
    }

    public StoreDao() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.storeId);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.picture);
        dest.writeString(this.classification);
        dest.writeString(this.isOpen);
        dest.writeDouble(this.distance);
        dest.writeInt(this.flag);
        dest.writeString(this.status);
        dest.writeString(this.districtName);
        dest.writeString(this.description);
        dest.writeString(this.requestTime);
        dest.writeSerializable(this.fbAdDto);
        dest.writeString(this.shareUrl);
        // The nested DTO goes through its own CREATOR and the coupon list through
        // CouponDao.CREATOR, matching readParcelable and createTypedArrayList in the constructor.
        dest.writeParcelable(this.couponInfoDtos, flags);
        dest.writeTypedList(this.couponList);
        dest.writeString(this.rebateInfo);
        dest.writeInt(this.warn);
        dest.writeInt(this.freefoodType);
    }

    protected StoreDao(Parcel in) {
        this.storeId = in.readString();
        this.name = in.readString();
        this.address = in.readString();
        this.picture = in.readString();
        this.classification = in.readString();
        this.isOpen = in.readString();
        this.distance = in.readDouble();
        this.flag = in.readInt();
        this.status = in.readString();
        this.districtName = in.readString();
        this.description = in.readString();
        this.requestTime = in.readString();
        this.fbAdDto = (AdsDao) in.readSerializable();
        this.shareUrl = in.readString();
        this.couponInfoDtos = in.readParcelable(StoreCouponDtoDao.class.getClassLoader());
        this.couponList = in.createTypedArrayList(CouponDao.CREATOR);
        this.rebateInfo = in.readString();
        this.warn = in.readInt();
        this.freefoodType = in.readInt();
    }

    public static final Creator<StoreDao> CREATOR = new Creator<StoreDao>() {
        @Override
        public StoreDao createFromParcel(Parcel source) {
            return new StoreDao(source);
        }

        @Override
        public StoreDao[] newArray(int size) {
            return new StoreDao[size];
        }
    };
}
