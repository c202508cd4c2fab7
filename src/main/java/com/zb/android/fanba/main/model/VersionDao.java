/*
 * Carries the update information returned by the version query and is Parcelable, so it can travel
 * in a Bundle or Intent. writeToParcel and the Parcel constructor must keep the same field order.
 * Each boolean travels as one byte, 1 for true and 0 for false.
 */
package com.zb.android.fanba.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zb.android.library.net.entity.BaseEntity;

public class VersionDao extends BaseEntity implements Parcelable {

    public String downloadUrl;
    public String updateInfo;
    public String versionName;
    public int versionCode;
    public boolean isForce;
    public boolean isRecommend;

    @Override
    public int describeContents() {
        // Zero means no special objects such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.downloadUrl);
        dest.writeString(this.updateInfo);
        dest.writeString(this.versionName);
        dest.writeInt(this.versionCode);
        dest.writeByte(this.isForce ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRecommend ? (byte) 1 : (byte) 0);
    }

    public VersionDao() {
    }

    protected VersionDao(Parcel in) {
        this.downloadUrl = in.readString();
        this.updateInfo = in.readString();
        this.versionName = in.readString();
        this.versionCode = in.readInt();
        // Any non-zero byte reads back as true, which matches the 1 written for true.
        this.isForce = in.readByte() != 0;
        this.isRecommend = in.readByte() != 0;
    }

    /**
     * Android uses CREATOR to rebuild single instances and typed arrays when unparcelling.
     */
    public static final Creator<VersionDao> CREATOR = new Creator<VersionDao>() {
        @Override
        public VersionDao createFromParcel(Parcel source) {
            return new VersionDao(source);
        }

        @Override
        public VersionDao[] newArray(int size) {
            return new VersionDao[size];
        }
    };
}
