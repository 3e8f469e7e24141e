/*
 * Holds the data for one video entry, made up of string fields, four boolean flags and a nested
 * CNAdxRecommendMzMonitorUrls, and serializes it into an Android Parcel. writeToParcel writes the
 * fields in declaration order, and the Parcel constructor reads them in that exact order. Any
 * added or moved field must be mirrored on both sides, or every later value shifts. Each method
 * first hands off to $ipChange.ipc$dispatch when that static hook holds an IpChange.
 */
package com.milavan.wireless.recommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ads.bean.CNAdxRecommendMzMonitorUrls;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Description: 获取视频广告返回实体对象
 */
public class CNAdxRecommendFlyVideoDetail implements Parcelable, IMTOPDataObject {

    /**
     * Static hook shared by all instances; while it is null, every method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    public String videoUrl;

    public String showContentUrl;

    public String videoTitle;

    //是否显示tag
    public boolean showTag = false;

    public String urlScheme;

    //点击Url
    public String linkUrl;

    public String adSourceDesc;

    //监测链接
    public CNAdxRecommendMzMonitorUrls mzSdkMonitorUrls;

    //是否直接下载视频
    public boolean downloadVideo;

    //绕过过滤
    public boolean allowRepeatReport = true;

    public String adProviderInfo;

    //是否要传递负反馈
    public boolean showNegativeFeedback;

    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        dest.writeString(this.videoUrl);
        dest.writeString(this.showContentUrl);
        dest.writeString(this.videoTitle);
        // Booleans travel as single bytes, written as 1 for true and 0 for false; the reader
        // treats any nonzero byte as true.
        dest.writeByte((byte) (this.showTag ? 1 : 0));
        dest.writeString(this.urlScheme);
        dest.writeString(this.linkUrl);
        dest.writeString(this.adSourceDesc);
        // A null monitor object is written as a null marker and read back as null.
        dest.writeParcelable(this.mzSdkMonitorUrls, flags);
        dest.writeByte((byte) (this.downloadVideo ? 1 : 0));
        dest.writeByte((byte) (this.allowRepeatReport ? 1 : 0));
        dest.writeString(this.adProviderInfo);
        dest.writeByte((byte) (this.showNegativeFeedback ? 1 : 0));
    }

    public int describeContents() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue() : 0;
    }

    public CNAdxRecommendFlyVideoDetail() {
    }

    public CNAdxRecommendFlyVideoDetail(Parcel in) {
        this.videoUrl = in.readString();
        this.showContentUrl = in.readString();
        this.videoTitle = in.readString();
        this.showTag = in.readByte() != 0;
        this.urlScheme = in.readString();
        this.linkUrl = in.readString();
        this.adSourceDesc = in.readString();
        // The loader of CNAdxRecommendMzMonitorUrls lets readParcelable resolve the nested class
        // name stored by writeParcelable.
        this.mzSdkMonitorUrls = in.readParcelable(CNAdxRecommendMzMonitorUrls.class.getClassLoader());
        this.downloadVideo = in.readByte() != 0;
        this.allowRepeatReport = in.readByte() != 0;
        this.adProviderInfo = in.readString();
        this.showNegativeFeedback = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CNAdxRecommendFlyVideoDetail> CREATOR = new Parcelable.Creator<CNAdxRecommendFlyVideoDetail>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public CNAdxRecommendFlyVideoDetail createFromParcel(Parcel source) {
            IpChange ipChange = $ipChange;
            // Delegates to createEntity, which calls the Parcel constructor; both hops check the
            // hook first.
            return ipChange instanceof IpChange ? (CNAdxRecommendFlyVideoDetail) ipChange.ipc$dispatch("c057b5b", new Object[]{this, source}) : createEntity(source);
        }

        @Override
        public CNAdxRecommendFlyVideoDetail[] newArray(int size) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (CNAdxRecommendFlyVideoDetail[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)}) : createEntityArray(size);
        }

        public CNAdxRecommendFlyVideoDetail createEntity(Parcel source) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (CNAdxRecommendFlyVideoDetail) ipChange.ipc$dispatch("3721e0b3", new Object[]{this, source}) : new CNAdxRecommendFlyVideoDetail(source);
        }

        public CNAdxRecommendFlyVideoDetail[] createEntityArray(int size) {
            IpChange ipChange = $ipChange;
            // The new array's entries all start as null.
            return ipChange instanceof IpChange ? (CNAdxRecommendFlyVideoDetail[]) ipChange.ipc$dispatch("35f585b2", new Object[]{this, new Integer(size)}) : new CNAdxRecommendFlyVideoDetail[size];
        }
    };
}
