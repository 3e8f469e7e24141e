/*
 * Holds the display and link data of a picture-style ad detail and flattens it to an Android
 * Parcel. writeToParcel and the Parcel constructor walk the same fixed sequence, which differs
 * from the declaration order. The CREATOR rebuilds instances through that constructor.
 */
package com.milavan.wireless.recommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.milavan.wireless.ads.bean.CNAdxRecommendMzMonitorUrls;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNAdxRecommendPicDetail implements Parcelable, IMTOPDataObject {
    public String showContentUrl;
    public String linkUrl;
    public String urlScheme;
    public String width;
    public String height;
    public String showTag;
    public String adProviderInfo;
    /**
     * Starts true for a fresh instance. The Parcel constructor overwrites it from the stored byte,
     * so this default matters only for objects built with the no-arg constructor.
     */
    public boolean allowRepeatReport=true;
    //    检测追踪
    public CNAdxRecommendMzMonitorUrls mzSdkMonitorUrls;
    public String adSourceDesc;
    public boolean showNegativeFeedback;

    public CNAdxRecommendPicDetail() {
    }

    /**
     * Reads in write order, which puts height before width and adProviderInfo near the end, unlike
     * the field declarations; changing one side alone misaligns every later value.
     */
    public CNAdxRecommendPicDetail(Parcel in) {
        this.showContentUrl = in.readString();
        this.linkUrl = in.readString();
        this.urlScheme = in.readString();
        this.showTag = in.readString();
        this.adSourceDesc = in.readString();
        // A null value written by writeParcelable reads back as null.
        this.mzSdkMonitorUrls = in.readParcelable(CNAdxRecommendMzMonitorUrls.class.getClassLoader());
        this.allowRepeatReport = in.readByte() != 0;
        this.height = in.readString();
        this.width = in.readString();
        this.adProviderInfo=in.readString();
        this.showNegativeFeedback=in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(showContentUrl);
        dest.writeString(linkUrl);
        dest.writeString(urlScheme);
        dest.writeString(showTag);
        dest.writeString(adSourceDesc);
        dest.writeParcelable(mzSdkMonitorUrls,flags);
        dest.writeByte(allowRepeatReport ? (byte) 1 : (byte) 0);
        dest.writeString(height);
        dest.writeString(width);
        dest.writeString(adProviderInfo);
        dest.writeByte(showNegativeFeedback ? (byte) 1 : (byte) 0);
    }

    public static final Creator<CNAdxRecommendPicDetail> CREATOR = new Creator<CNAdxRecommendPicDetail>() {
        @Override
        public CNAdxRecommendPicDetail createFromParcel(Parcel in) {
            return new CNAdxRecommendPicDetail(in);
        }

        @Override
        public CNAdxRecommendPicDetail[] newArray(int size) {
            return new CNAdxRecommendPicDetail[size];
        }
    };
}
