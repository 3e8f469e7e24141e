/*
 * Holds the display content of one SDK-rendered ad and flattens it into an Android Parcel. The
 * content includes image, title, video and advertiser fields, marketing tags and a nested
 * CNAdxRecommendSDKFeedbackInfo. writeToParcel writes fifteen values, and the Parcel constructor,
 * reached through CREATOR.createFromParcel and createViewModel, reads them back in the same order.
 * Each method except the constructors reads the static $ipChange first and returns the dispatched
 * result when that field is set.
 */
package com.milavan.wireless.recommend.entity.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.recommend.entity.CNMarketingTagItem;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNAdxRecommendSDKViewModel implements Parcelable, IMTOPDataObject {

    // Hot-patch hook; when set, calls are dispatched to it instead of running the local body.
    public static transient volatile IpChange $ipChange;

    public static final Creator<CNAdxRecommendSDKViewModel> CREATOR = new Creator<CNAdxRecommendSDKViewModel>() {
        // The creator's four methods check this field, not the outer class's $ipChange.
        public static transient volatile IpChange $ipChange;

        @Override
        public CNAdxRecommendSDKViewModel createFromParcel(Parcel in) {
            final IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (CNAdxRecommendSDKViewModel)ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
            }
            return createViewModel(in);
        }

        @Override
        public CNAdxRecommendSDKViewModel[] newArray(int size) {
            final IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (CNAdxRecommendSDKViewModel[])ipChange.ipc$dispatch("aaa7de04", new Object[]{this, size});
            }
            return newViewModelArray(size);
        }

        public CNAdxRecommendSDKViewModel createViewModel(Parcel in) {
            final IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (CNAdxRecommendSDKViewModel)ipChange.ipc$dispatch("1c40a1ca", new Object[]{this, in});
            }
            return new CNAdxRecommendSDKViewModel(in);
        }

        public CNAdxRecommendSDKViewModel[] newViewModelArray(int size) {
            final IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (CNAdxRecommendSDKViewModel[])ipChange.ipc$dispatch("fc86f54e", new Object[]{this, size});
            }
            return new CNAdxRecommendSDKViewModel[size];
        }
    };

    public String imageUrl;
    public String title;
    public String subTitle;
    public String liveWatchInfo;
    public String shopPicture;
    public List<CNMarketingTagItem> marketingTag;
    public String advertiserLogo;
    public String advertiserSource;
    public String proType;
    public String interactionType;
    /**
     * Defaults to an empty CNAdxRecommendSDKFeedbackInfo for the no-argument constructor. After
     * reading from a Parcel, it is null if null was written.
     */
    public CNAdxRecommendSDKFeedbackInfo feedbackInfo = new CNAdxRecommendSDKFeedbackInfo();
    public String imageMode;
    public String videoUrl;
    public String adPatternType;
    /**
     * isAppAd is a String, not a boolean, so it travels through writeString like the other text
     * fields rather than as a byte.
     */
    public String isAppAd;

    public CNAdxRecommendSDKViewModel() {
    }

    /**
     * Reads in writeToParcel's order. marketingTag in slot six and feedbackInfo in slot eleven are
     * the only non-string values, and a mismatch at either one shifts every later string into the
     * wrong field.
     */
    public CNAdxRecommendSDKViewModel(Parcel in) {
        imageUrl = in.readString();
        title = in.readString();
        subTitle = in.readString();
        liveWatchInfo = in.readString();
        shopPicture = in.readString();
        // Rebuilds the tag list with CNMarketingTagItem.CREATOR; a list written as null comes back
        // as null.
        marketingTag = in.createTypedArrayList(CNMarketingTagItem.CREATOR);
        advertiserLogo = in.readString();
        advertiserSource = in.readString();
        proType = in.readString();
        interactionType = in.readString();
        feedbackInfo = in.readParcelable(CNAdxRecommendSDKFeedbackInfo.class.getClassLoader());
        imageMode = in.readString();
        videoUrl = in.readString();
        adPatternType = in.readString();
        isAppAd = in.readString();
    }

    @Override
    public int describeContents() {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            final Object[] array = { this, dest, flags };
            ipChange.ipc$dispatch("23f87e20", array);
            return;
        }
        dest.writeString(imageUrl);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(liveWatchInfo);
        dest.writeString(shopPicture);
        dest.writeTypedList(marketingTag);
        dest.writeString(advertiserLogo);
        dest.writeString(advertiserSource);
        dest.writeString(proType);
        dest.writeString(interactionType);
        dest.writeParcelable(feedbackInfo, flags);
        dest.writeString(imageMode);
        dest.writeString(videoUrl);
        dest.writeString(adPatternType);
        dest.writeString(isAppAd);
    }
}
