/*
 * User summary counts, kept as strings, together with the user. It is Parcelable so it can be
 * passed between Android components. writeToParcel and the Parcel constructor must use the same
 * field order. The nested user is written and read as a Parcelable through its own CREATOR.
 */
package com.zb.android.fanba.usercenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zb.android.library.net.entity.BaseEntity;

public class ProfileDao extends BaseEntity implements Parcelable {

    /**
     * 可用积分
     */
    public String scoe;

    /**
     * 可用理财券
     */
    public String couponNumber;

    /**
     * 可用话费券
     */
    public String bank;

    /**
     * 可用订单
     */
    public String orderNumber;

    public UserEntity user;

    public ProfileDao() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match ProfileDao(Parcel): four strings, then the user. A new field
        // has to go in at the same position in both places.
        dest.writeString(this.scoe);
        dest.writeString(this.couponNumber);
        dest.writeString(this.bank);
        dest.writeString(this.orderNumber);
        dest.writeParcelable(this.user, flags);
    }

    /**
     * Android finds this field by the name CREATOR when unparceling. The two overrides just
     * delegate to the named helpers.
     */
    public static final Parcelable.Creator<ProfileDao> CREATOR = new Parcelable.Creator<ProfileDao>() {
        public ProfileDao createProfile(Parcel source) {
            return new ProfileDao(source);
        }

        public ProfileDao[] newProfileArray(int size) {
            return new ProfileDao[size];
        }

        @Override
        public ProfileDao createFromParcel(Parcel source) {
            return createProfile(source);
        }

        @Override
        public ProfileDao[] newArray(int size) {
            return newProfileArray(size);
        }
    };

    protected ProfileDao(Parcel in) {
        this.scoe = in.readString();
        this.couponNumber = in.readString();
        this.bank = in.readString();
        this.orderNumber = in.readString();
        // UserEntity's class loader lets readParcelable locate UserEntity.CREATOR. A null user
        // written by writeParcelable reads back as null.
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
    }
}
