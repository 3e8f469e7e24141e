/*
 * Flat carrier for the ad material attributes of the logistics detail ads, passed between
 * components as an Android Parcel. It holds prompt, hang, banner, survey, template, feedback and
 * tracking text, a coordinate pair, a Lottie info object and two typed lists. Almost all values
 * are kept as strings, including width, height and the is-prefixed markers, so callers parse them
 * themselves. The Parcel constructor and writeToParcel share one strict order of sixty values. A
 * new field needs its read and its write inserted at the same position in both.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LdAdsAllEntity implements Parcelable, IMTOPDataObject {

    /**
     * Leaves every reference null and lng and lat at 0.0, so users must expect unset fields.
     */
    public LdAdsAllEntity(){

    }
    public String promptTitle;
    public String promptHighlight;
    public String promptLogo;
    public String promptLink;
    public String promptAdsLogo;
    public String hangPic;
    public String hangLink;
    public String title;
    public String bubbleLink;
    public String hintIconUrl;
    public String surveyLink;
    public String surveyTitle;
    public String surveyDesc;
    public String bannerAdsLogo;
    public String bannerLink;
    public String bkgImgLinkUrl;
    public String subTitle;
    public String bkgImgUrl;
    public String linkUrl;
    public String buttonText;
    public String materialAction;
    public String materialImg;
    public String extTitle;
    public String extClickUrl;
    public String utLdArgs;
    public String logoUrl;
    public String clickUrl;
    /**
     * lng and lat are the only numeric fields. They travel as two raw doubles between clickUrl and
     * iconUrl.
     */
    public double lng;
    public double lat;
    public String iconUrl;
    public String text;
    public String lightText;
    public String jumpUrl;
    public String showTag;
    public String adSource;
    public String adSourceDesc;
    public String adSourceLogo;
    public String sdkAdLoadToken;
    /**
     * adFeedbackUrls holds a single string, while feedbackUrls below holds typed entries. The two
     * are carried separately.
     */
    public String adFeedbackUrls;
    public String urlScheme;
    public String backgroundUrl;
    public String buttonStyle;
    public String isShowTopLevel;
    public String statusContent;
    public String closeEventMark;
    public String goEventMark;
    public LogisticsLottieInfo lottieInfo;
    public String isAdxBanner;
    public String width;
    public String height;
    public String showContentUrl1;
    public String showContentUrl2;
    public String showContentUrl3;
    public String uniqueKey;
    public List<LdAdsFeedbackUrlContent> feedbackUrls;
    public String templateCode;
    public String templateId;
    public String bgImg;
    public ArrayList<LogisticDetailTANXBannerAdsBean> items;

    /**
     * Reads fields strictly in the sequence writeToParcel writes them. Most values are strings, so
     * a missing or extra read would not fail at once. It would slide each later value into the
     * neighbouring field, and the doubles, the parcelable and the lists would then read wrong data
     * or throw.
     */
    public LdAdsAllEntity(Parcel in) {
        promptTitle = in.readString();
        promptHighlight = in.readString();
        promptLogo = in.readString();
        promptLink = in.readString();
        promptAdsLogo = in.readString();
        hangPic = in.readString();
        hangLink = in.readString();
        title = in.readString();
        bubbleLink = in.readString();
        hintIconUrl = in.readString();
        surveyLink = in.readString();
        surveyTitle = in.readString();
        surveyDesc = in.readString();
        bannerAdsLogo = in.readString();
        bannerLink = in.readString();
        bkgImgLinkUrl = in.readString();
        subTitle = in.readString();
        bkgImgUrl = in.readString();
        linkUrl = in.readString();
        buttonText = in.readString();
        materialAction = in.readString();
        materialImg = in.readString();
        extTitle = in.readString();
        extClickUrl = in.readString();
        utLdArgs = in.readString();
        logoUrl = in.readString();
        clickUrl = in.readString();
        lng = in.readDouble();
        lat = in.readDouble();
        iconUrl = in.readString();
        text = in.readString();
        lightText = in.readString();
        jumpUrl = in.readString();
        showTag = in.readString();
        adSource = in.readString();
        adSourceDesc = in.readString();
        adSourceLogo = in.readString();
        sdkAdLoadToken = in.readString();
        adFeedbackUrls = in.readString();
        urlScheme = in.readString();
        backgroundUrl = in.readString();
        buttonStyle = in.readString();
        isShowTopLevel = in.readString();
        statusContent = in.readString();
        closeEventMark = in.readString();
        goEventMark = in.readString();
        // readParcelable first reads the class name written by writeParcelable, and returns null
        // when a null lottieInfo was written.
        lottieInfo = in.readParcelable(LogisticsLottieInfo.class.getClassLoader());
        isAdxBanner = in.readString();
        width = in.readString();
        height = in.readString();
        showContentUrl1 = in.readString();
        showContentUrl2 = in.readString();
        showContentUrl3 = in.readString();
        uniqueKey = in.readString();
        // createTypedArrayList reads the count written by writeTypedList and builds each element
        // with LdAdsFeedbackUrlContent.CREATOR. A count of -1, written for a null list, gives null
        // rather than an empty list.
        feedbackUrls = in.createTypedArrayList(LdAdsFeedbackUrlContent.CREATOR);
        templateCode = in.readString();
        templateId = in.readString();
        bgImg = in.readString();
        // items is the last value in the parcel. It is rebuilt into a new ArrayList with the
        // LogisticDetailTANXBannerAdsBean CREATOR, and is null if the list was null when written.
        items = in.createTypedArrayList(LogisticDetailTANXBannerAdsBean.CREATOR);
    }

    /**
     * Parcel uses this to rebuild instances; newArray only allocates a null-filled array of the
     * requested size.
     */
    public static final Creator<LdAdsAllEntity> CREATOR = new Creator<LdAdsAllEntity>() {
        @Override
        public LdAdsAllEntity createFromParcel(Parcel in) {
            return new LdAdsAllEntity(in);
        }

        @Override
        public LdAdsAllEntity[] newArray(int size) {
            return new LdAdsAllEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(promptTitle);
        dest.writeString(promptHighlight);
        dest.writeString(promptLogo);
        dest.writeString(promptLink);
        dest.writeString(promptAdsLogo);
        dest.writeString(hangPic);
        dest.writeString(hangLink);
        dest.writeString(title);
        dest.writeString(bubbleLink);
        dest.writeString(hintIconUrl);
        dest.writeString(surveyLink);
        dest.writeString(surveyTitle);
        dest.writeString(surveyDesc);
        dest.writeString(bannerAdsLogo);
        dest.writeString(bannerLink);
        dest.writeString(bkgImgLinkUrl);
        dest.writeString(subTitle);
        dest.writeString(bkgImgUrl);
        dest.writeString(linkUrl);
        dest.writeString(buttonText);
        dest.writeString(materialAction);
        dest.writeString(materialImg);
        dest.writeString(extTitle);
        dest.writeString(extClickUrl);
        dest.writeString(utLdArgs);
        dest.writeString(logoUrl);
        dest.writeString(clickUrl);
        dest.writeDouble(lng);
        dest.writeDouble(lat);
        dest.writeString(iconUrl);
        dest.writeString(text);
        dest.writeString(lightText);
        dest.writeString(jumpUrl);
        dest.writeString(showTag);
        dest.writeString(adSource);
        dest.writeString(adSourceDesc);
        dest.writeString(adSourceLogo);
        dest.writeString(sdkAdLoadToken);
        dest.writeString(adFeedbackUrls);
        dest.writeString(urlScheme);
        dest.writeString(backgroundUrl);
        dest.writeString(buttonStyle);
        dest.writeString(isShowTopLevel);
        dest.writeString(statusContent);
        dest.writeString(closeEventMark);
        dest.writeString(goEventMark);
        // writeParcelable writes the class name and then the object's own fields, passing flags on
        // so the nested object sees the same write context.
        dest.writeParcelable(lottieInfo, flags);
        dest.writeString(isAdxBanner);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(showContentUrl1);
        dest.writeString(showContentUrl2);
        dest.writeString(showContentUrl3);
        dest.writeString(uniqueKey);
        // writeTypedList writes the list size and then each element through its own writeToParcel.
        // For a null list it writes -1 instead.
        dest.writeTypedList(feedbackUrls);
        dest.writeString(templateCode);
        dest.writeString(templateId);
        dest.writeString(bgImg);
        dest.writeTypedList(items);
    }
}
