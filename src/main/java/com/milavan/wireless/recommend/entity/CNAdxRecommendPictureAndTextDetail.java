/*
 * Holds the display data for one picture-and-text ad: content and link URLs, title, description,
 * source label and logo, width and height strings, monitor URLs and two flags. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, and that order is
 * not the declaration order. As in the other entity classes, each method except the constructors
 * defers to the static $ipChange hook's ipc$dispatch when the hook is set.
 */
package com.milavan.wireless.recommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ads.bean.CNAdxRecommendMzMonitorUrls;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNAdxRecommendPictureAndTextDetail implements Parcelable, IMTOPDataObject {
    public static transient volatile IpChange $ipChange;

    public String showContentUrl;
    public String title;
    public String desc;
    public String linkUrl;
    public String urlScheme;
    public String adProviderInfo;

    public String adSourceDesc;
    public String adSourceLogo;
    /**
     * Defaults to true for objects made with the no-arg constructor; a parcel-built object takes
     * the written byte instead.
     */
    public boolean allowRepeatReport = true;

    public String showTag;
    public CNAdxRecommendMzMonitorUrls mzSdkMonitorUrls;
    /**
     * 接口下发字段 是否有负反馈提示
     */
    public boolean showNegativeFeedback;
    /**
     * Width and height are kept as strings and are parceled height first.
     */
    public String width;
    public String height;

    /**
     * createFromParcel passes the parcel to createDetail and so to the Parcel constructor;
     * newArray passes the size to createDetailArray, which returns an array of nulls.
     */
    public static final Parcelable.Creator<CNAdxRecommendPictureAndTextDetail> CREATOR = new Parcelable.Creator() {
        public static transient volatile IpChange $ipChange;

        public CNAdxRecommendPictureAndTextDetail createDetail(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (CNAdxRecommendPictureAndTextDetail) ipChange.ipc$dispatch("1629c563", new Object[]{this, in});
            }
            return new CNAdxRecommendPictureAndTextDetail(in);
        }

        public CNAdxRecommendPictureAndTextDetail[] createDetailArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (CNAdxRecommendPictureAndTextDetail[]) ipChange.ipc$dispatch("d4aaabcb",
                        new Object[]{this, new Integer(size)});
            }
            return new CNAdxRecommendPictureAndTextDetail[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ipChange.ipc$dispatch("c057b5b", new Object[]{this, source});
            }
            return createDetail(source);
        }

        @Override
        public Object[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
            return createDetailArray(size);
        }
    };

    public CNAdxRecommendPictureAndTextDetail() {
    }

    /**
     * Field order here must match writeToParcel one for one. showTag follows urlScheme, and height
     * comes before width, unlike the declarations. A new field has to go at the same position in
     * both methods.
     */
    public CNAdxRecommendPictureAndTextDetail(Parcel in) {
        showContentUrl = in.readString();
        title = in.readString();
        desc = in.readString();
        linkUrl = in.readString();
        urlScheme = in.readString();
        showTag = in.readString();
        adSourceDesc = in.readString();
        adSourceLogo = in.readString();
        allowRepeatReport = in.readByte() != 0;
        height = in.readString();
        width = in.readString();
        // Resolves the nested object with the monitor class's loader; a null written by
        // writeParcelable reads back as null.
        mzSdkMonitorUrls = in.readParcelable(CNAdxRecommendMzMonitorUrls.class.getClassLoader());
        adProviderInfo = in.readString();
        showNegativeFeedback = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        dest.writeString(showContentUrl);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(linkUrl);
        dest.writeString(urlScheme);
        dest.writeString(showTag);
        dest.writeString(adSourceDesc);
        dest.writeString(adSourceLogo);
        // A byte of 1 stands for true and 0 for false, and the constructor reads it back as
        // nonzero means true.
        dest.writeByte((byte) (allowRepeatReport ? 1 : 0));
        dest.writeString(height);
        dest.writeString(width);
        // flags are passed on so the nested object is written under the same context as this one.
        dest.writeParcelable(mzSdkMonitorUrls, flags);
        dest.writeString(adProviderInfo);
        dest.writeByte((byte) (showNegativeFeedback ? 1 : 0));
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        return 0;
    }
}
