/*
 * Carries a payment target (type flags, order code, product id) between screens as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, the int and
 * then the two strings; otherwise the values land in the wrong fields.
 */
package com.zb.android.fanba.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a payment is for, handed to the pay-way list and the pay result.
 * type is a set of bit flags: 1 product order, 2 order from the submit presenter, 4 store order,
 * 8 and 16 finance orders, 256 an unpaid order paid again from the list or the detail.
 */
public class PayTo implements Parcelable {

    /**
     * As bit flags, values combine with OR and are tested with AND; for example, 257 has both the
     * 1 and the 256 bits set.
     */
    public int type;
    public String orderCode;
    public String productId;

    public PayTo(int type, String orderCode, String productId) {
        this.type = type;
        this.orderCode = orderCode;
        this.productId = productId;
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected PayTo(Parcel in) {
        type = in.readInt();
        orderCode = in.readString();
        productId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(orderCode);
        dest.writeString(productId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayTo> CREATOR = new Creator<PayTo>() {
        @Override
        public PayTo createFromParcel(Parcel in) {
            return new PayTo(in);
        }

        @Override
        public PayTo[] newArray(int size) {
            return new PayTo[size];
        }
    };
}
