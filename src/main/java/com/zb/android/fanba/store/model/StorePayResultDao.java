/*
 * Result of a payment made at a store, Parcelable so that it can be passed between screens. The
 * Parcel constructor and writeToParcel must move the seven String fields in the same order, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.zb.android.fanba.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zb.android.library.net.entity.BaseEntity;

public class StorePayResultDao extends BaseEntity implements Parcelable{

    /**
     * 	店铺名称
     */
    public String name;

    /**
     * 	交易时间
     */
    public String tradeTime;

    /**
     * 	消费金额
     */
    public String price;

    /**
     * 	优惠金额
     */
    public String benefitPrice;

    /**
     * 	支付金额
     */
    public String actualPrice;

    /**
     * 	签名数据
     */
    public String signData;

    /**
     * Unlike the other fields, its label comes only from its name; it is written last and read
     * back last.
     */
    public String orderCode;

    public StorePayResultDao() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering only one side
     * shifts every later value into the wrong field.
     */
    protected StorePayResultDao(Parcel in) {
        name = in.readString();
        tradeTime = in.readString();
        price = in.readString();
        benefitPrice = in.readString();
        actualPrice = in.readString();
        signData = in.readString();
        orderCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(tradeTime);
        dest.writeString(price);
        dest.writeString(benefitPrice);
        dest.writeString(actualPrice);
        dest.writeString(signData);
        dest.writeString(orderCode);
    }

    @Override
    public int describeContents() {
        // Nothing here holds a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * The Parcelable contract requires this static field; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<StorePayResultDao> CREATOR = new Creator<StorePayResultDao>() {
        @Override
        public StorePayResultDao createFromParcel(Parcel in) {
            return new StorePayResultDao(in);
        }

        @Override
        public StorePayResultDao[] newArray(int size) {
            return new StorePayResultDao[size];
        }
    };
}
