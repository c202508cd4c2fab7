/*
 * Holds what to share (title, description, link and image URL) plus the id of the target platform,
 * and travels between screens as a Parcelable. The Parcel constructor reads the four strings and
 * then the int in exactly the order writeToParcel writes them. Adding a field means changing both
 * methods together.
 */
package com.zb.android.fanba.share.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One thing to share and the platform it goes to (a SharePlatform id: WECHAT, WECHAT_CIRCLE, QR).
 * Parcelable, as ShareActivity receives an array of them in its intent.
 */
public class ShareContent implements Parcelable {

    public String title;
    public String description;
    public String url;
    public String imageUrl;
    /**
     * Stored as a plain int; no check against the known platform ids is made here.
     */
    public int platform;

    public ShareContent(String title, String description, String url, String imageUrl, int platform) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.imageUrl = imageUrl;
        this.platform = platform;
    }

    /**
     * Must mirror writeToParcel field for field, or later values shift into the wrong fields.
     */
    protected ShareContent(Parcel in) {
        title = in.readString();
        description = in.readString();
        url = in.readString();
        imageUrl = in.readString();
        platform = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeInt(platform);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android requires this CREATOR to rebuild the object; newArray lets an array of these be read
     * from an intent.
     */
    public static final Creator<ShareContent> CREATOR = new Creator<ShareContent>() {
        @Override
        public ShareContent createFromParcel(Parcel in) {
            return new ShareContent(in);
        }

        @Override
        public ShareContent[] newArray(int size) {
            return new ShareContent[size];
        }
    };
}
