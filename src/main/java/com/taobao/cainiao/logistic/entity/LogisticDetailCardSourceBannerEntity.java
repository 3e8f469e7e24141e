/*
 * Holds a banner's text, highlighted text, icon URL and jump URL in addition to the advertising
 * fields from BaseAdsBean, and packs all of them into and out of an Android Parcel.
 */
package com.taobao.cainiao.logistic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class LogisticDetailCardSourceBannerEntity extends BaseAdsBean implements Parcelable {
    public static final Creator<LogisticDetailCardSourceBannerEntity> CREATOR = new Creator<LogisticDetailCardSourceBannerEntity>() {
        public LogisticDetailCardSourceBannerEntity createFromParcel(Parcel source) {
            return new LogisticDetailCardSourceBannerEntity(source);
        }

        public LogisticDetailCardSourceBannerEntity[] newArray(int size) {
            return new LogisticDetailCardSourceBannerEntity[size];
        }
    };
    public String iconUrl;
    public String jumpUrl;
    public String lightText;
    public String text;

    public LogisticDetailCardSourceBannerEntity() {
    }

    /**
     * The read order text, lightText, iconUrl, jumpUrl differs from the declaration order but
     * matches writeToParcel, which is what Parcel requires; the superclass part comes first on
     * both sides.
     */
    protected LogisticDetailCardSourceBannerEntity(Parcel in) {
        super(in);
        this.text = in.readString();
        this.lightText = in.readString();
        this.iconUrl = in.readString();
        this.jumpUrl = in.readString();
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.text);
        dest.writeString(this.lightText);
        dest.writeString(this.iconUrl);
        dest.writeString(this.jumpUrl);
    }
}
