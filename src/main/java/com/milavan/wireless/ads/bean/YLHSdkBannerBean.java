/*
 * Holds the material of one ad for display: its pattern type, title and description, image and
 * icon URLs, button text, size, tag, source details and feedback URL list. Each field is public
 * and also has a plain getter and setter, so callers can use either. The Parcel constructor and
 * writeToParcel handle the fields in one fixed sequence. A field added to one of them must go in
 * at the same position in the other, or every later value is read into the wrong field.
 */
package com.milavan.wireless.ads.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.milavan.wireless.recommend.entity.CNAdxFeedbackUrlContent;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 广告物料类
 */
public class YLHSdkBannerBean
        implements Parcelable, IMTOPDataObject {

    public int
            adPatternType; // 广告样式

    // 文本内容
    public String title; // 广告标题
    public String desc; // 广告描述

    // 图片视频内容
    public String imgUrl; // 图片地址
    public List<String>
            imgList; // 广告图片
    public String
            iconUrl; // 广告icon，图标

    public String
            buttonText; // 广告按钮文案

    // 宽高
    public int width;
    public int height;

    // 标识类字段
    public String
            showTag; // 动态广告标识显示方式

    // 其他
    public String adSourceLogo; // 广告来源logo
    public String adSourceDesc; // 广告来源描述
    public String
            isAppAd; // 是否为应用广告

    /**
     * Parceled as a typed list through CNAdxFeedbackUrlContent.CREATOR, so each element is written
     * and rebuilt by that class's own Parcelable code.
     */
    public List<CNAdxFeedbackUrlContent> feedbackUrls;

    public String showAdvertiserLogo;

    public YLHSdkBannerBean() {}

    public int getAdPatternType() {
        return adPatternType;
    }
    public void setAdPatternType(
            int adPatternType) {
        this.adPatternType = adPatternType;
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() { return desc; }
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String url) {
        this.imgUrl = url;
    }

    public List<String> getImgList() {
        return imgList;
    }
    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getIconUrl() {
        return iconUrl;
    }
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getButtonText() {
        return buttonText;
    }
    public void setButtonText(
            String buttonText) {
        this.buttonText = buttonText;
    }

    public int getWidth() {
        return width;
    }
    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() { return height; }
    public void setHeight(int height) {
        this.height = height;
    }

    public String getShowTag() {
        return showTag;
    }
    public void setShowTag(String showTag) {
        this.showTag = showTag;
    }

    public String getAdSourceLogo() {
        return adSourceLogo;
    }
    public void setAdSourceLogo(
            String adSourceLogo) {
        this.adSourceLogo = adSourceLogo;
    }

    public String getAdSourceDesc() {
        return adSourceDesc;
    }
    public void setAdSourceDesc(
            String adSourceDesc) {
        this.adSourceDesc = adSourceDesc;
    }

    public String getIsAppAd() {
        return isAppAd;
    }
    public void setIsAppAd(String isAppAd) {
        this.isAppAd = isAppAd;
    }

    public List<CNAdxFeedbackUrlContent>
    getFeedbackUrls() {
        return feedbackUrls;
    }
    public void setFeedbackUrls(
            List<CNAdxFeedbackUrlContent> feedbackUrls) {
        this.feedbackUrls = feedbackUrls;
    }

    public String getShowAdvertiserLogo() {
        return showAdvertiserLogo;
    }
    public void setShowAdvertiserLogo(
            String showAdvertiserLogo) {
        this.showAdvertiserLogo = showAdvertiserLogo;
    }

    /**
     * Rebuilds an instance from a Parcel by reading values in exactly the order writeToParcel
     * wrote them; for example, reading height before width would swap the two ints without raising
     * any error.
     */
    public YLHSdkBannerBean(Parcel in) {
        adPatternType = in.readInt();

        title = in.readString();
        desc = in.readString();

        imgUrl = in.readString();
        // createStringArrayList returns null when the list was written as null, so a null imgList
        // stays null after the round trip rather than becoming empty.
        imgList = in.createStringArrayList();

        iconUrl = in.readString();

        buttonText = in.readString();

        width = in.readInt();
        height = in.readInt();

        showTag = in.readString();

        adSourceLogo = in.readString();
        adSourceDesc = in.readString();
        isAppAd = in.readString();

        // A null feedbackUrls written by writeTypedList also comes back as null here, not as an
        // empty list.
        feedbackUrls = in.createTypedArrayList(
                CNAdxFeedbackUrlContent.CREATOR);

        showAdvertiserLogo = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild YLHSdkBannerBean objects and arrays from a
     * Parcel; it must stay public, static and final under this name.
     */
    public static final Creator<YLHSdkBannerBean> CREATOR =
            new Creator<YLHSdkBannerBean>() {
                @Override
                public YLHSdkBannerBean createFromParcel(
                        Parcel in) {
                    return new YLHSdkBannerBean(in);
                }

                @Override
                public YLHSdkBannerBean[] newArray(int size) {
                    return new YLHSdkBannerBean[size];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes an int pattern type, then three strings, a string list, two strings, two ints,
        // four strings, a typed list and one last string, matching the reads in the Parcel
        // constructor.
        dest.writeInt(adPatternType);

        dest.writeString(title);
        dest.writeString(desc);

        dest.writeString(imgUrl);
        dest.writeStringList(imgList);

        dest.writeString(iconUrl);

        dest.writeString(buttonText);

        dest.writeInt(width);
        dest.writeInt(height);

        dest.writeString(showTag);

        dest.writeString(adSourceLogo);
        dest.writeString(adSourceDesc);
        dest.writeString(isAppAd);

        dest.writeTypedList(feedbackUrls);

        dest.writeString(showAdvertiserLogo);
    }

    @Override
    public int describeContents() {
        // Returning 0 marks that the parceled data holds no file descriptors.
        return 0;
    }
}
