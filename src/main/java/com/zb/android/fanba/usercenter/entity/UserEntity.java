/*
 * Holds a user's identity and profile fields and is Parcelable so it can move between components.
 * Login state is judged only by a non-empty userId. An entity built from openId, nickname and
 * image alone therefore counts as logged out until userId is filled. Parcel writing and reading
 * use the same order of six strings.
 */
package com.zb.android.fanba.usercenter.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zb.android.library.net.entity.BaseEntity;

public class UserEntity extends BaseEntity implements Parcelable {

    /**
     * Fixed id for Java serialization, used instead of one computed from the class layout.
     */
    private static final long serialVersionUID = 7180000598025445592L;

    /**
     * 手机号
     */
    public String cellPhoneNumber;

    /**
     * 用户唯一签名
     */
    public String openId;

    public String nickName;

    /**
     * 用户头像
     */
    public String userImage;

    /**
     * 用户ID
     */
    public String userId;

    /**
     * 是否显示自己的手机号
     */
    public String telShow;

    /**
     * A null user, or a null or empty userId, gives false. Callers can pass a possibly missing
     * user without checking it first.
     */
    public static boolean isLogin(UserEntity user) {
        return user != null && !TextUtils.isEmpty(user.userId);
    }

    /**
     * Leaves userId and the phone fields null, so isLogin returns false for the result.
     */
    public UserEntity(String openId, String nickName, String userImage) {
        this.openId = openId;
        this.nickName = nickName;
        this.userImage = userImage;
    }

    public UserEntity() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as UserEntity(Parcel). Any of the strings may be null.
        dest.writeString(this.cellPhoneNumber);
        dest.writeString(this.openId);
        dest.writeString(this.nickName);
        dest.writeString(this.userImage);
        dest.writeString(this.userId);
        dest.writeString(this.telShow);
    }

    protected UserEntity(Parcel in) {
        this.cellPhoneNumber = in.readString();
        this.openId = in.readString();
        this.nickName = in.readString();
        this.userImage = in.readString();
        this.userId = in.readString();
        this.telShow = in.readString();
    }

    /**
     * Android looks this field up by the name CREATOR. createFromParcel and newArray delegate to
     * the named helpers.
     */
    public static final Parcelable.Creator<UserEntity> CREATOR = new Parcelable.Creator<UserEntity>() {
        public UserEntity createUser(Parcel source) {
            return new UserEntity(source);
        }

        public UserEntity[] newUserArray(int size) {
            return new UserEntity[size];
        }

        @Override
        public UserEntity createFromParcel(Parcel source) {
            return createUser(source);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return newUserArray(size);
        }
    };
}
