/*
 * Holds one ad slot's display data as an mtop data object that can also pass between Android
 * components as a Parcelable. Parceling runs through the base class first, then writeToParcel and
 * the Parcel constructor handle this class's own fields in one shared, fixed order. Parcel values
 * carry no names, so the two methods must stay mirror images: a missed or swapped field shifts
 * every later read.
 */
package com.taobao.cainiao.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.milavan.logistic.response.model.LogisticsLottieInfo;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The parcel carries the base class's fields plus title through adSourceDesc; tagText through
 * jumpUrl and the creative, template, red packet and switch fields are not written, so a copy
 * rebuilt through CREATOR leaves them null.
 */
public class LdAdsInfoBean extends BaseAdsBean implements Parcelable,IMTOPDataObject {

    public String           title;
    public String           subTitle;
    public String           logoUrl;
    public String           clickUrl;
    public String           hintIconUrl;
    public String           bubbleLink;
    public String           couponType;
    public String           materialImg;
    public String           materialAction;

    public String           bannerAdsLogo;
    public String           bannerLink;

    public String           hangPic;
    public String           hangLink;

    public String           promptLogo;
    public String           promptLink;
    public String           promptTitle;
    public String           promptHighlight;
    public String           promptAdsLogo;

    public String           surveyTitle;
    public String           surveyLink;
    public String           surveyDesc;

    public String           bkgImgLinkUrl;
    public String           bkgImgUrl;
    public String           buttonText;
    public String           linkUrl;

    /**
     * Coordinates are plain doubles, so they default to 0.0 rather than null, and they travel in
     * the parcel as doubles between linkUrl and logoImageUrl.
     */
    public double           lng;
    public double           lat;

    public String           logoImageUrl;
    public String           describeText;
    public String           linkText;

    public String           showTag;
    public String           adSource;
    public String           adSourceDesc;
    public String           tagText;

    public String           iconUrl;
    public String           text;
    public String           surveyImageUrl;
    public String           lightText;
    public String           jumpUrl;

    /** The slot's creative (banner pictures, gadget) and the template that draws it. */
    public AdxBannerItemDetail adItemDetail;
    public String           templateId;
    public String           templateCode;

    /** The red packet slot: its picture, link, equity kind and lottie, and the monitor urls. */
    public String           imageUrl;
    public String           link;
    public String           equityType;
    public String           feedbackUrls;
    public LogisticsLottieInfo lottieInfo;

    /** The detail page's switches ("1": on) and the ad data handed to its script. */
    public String           closeStationMap;
    public String           canCache;
    public String           bizAdData;


    /**
     * Leaves every field at its default: null for the objects and strings, 0.0 for lng and lat.
     */
    public LdAdsInfoBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; super(in) must come first because the base
     * class wrote its own fields at the front of the parcel.
     */
    protected LdAdsInfoBean(Parcel in) {
        super(in);
        this.title = in.readString();
        this.subTitle = in.readString();
        this.logoUrl = in.readString();
        this.clickUrl = in.readString();
        this.hintIconUrl = in.readString();
        this.bubbleLink = in.readString();
        this.couponType = in.readString();
        this.materialImg = in.readString();
        this.materialAction = in.readString();

        this.bannerAdsLogo = in.readString();
        this.bannerLink = in.readString();

        this.hangPic = in.readString();
        this.hangLink = in.readString();

        this.promptLogo = in.readString();
        this.promptLink = in.readString();
        this.promptTitle = in.readString();
        this.promptHighlight = in.readString();
        this.promptAdsLogo = in.readString();

        this.surveyTitle = in.readString();
        this.surveyLink = in.readString();
        this.surveyDesc = in.readString();

        this.bkgImgLinkUrl = in.readString();
        this.bkgImgUrl = in.readString();
        this.buttonText = in.readString();
        this.linkUrl = in.readString();

        // readDouble matches writeDouble in writeToParcel; reading these slots any other way would
        // misalign every field after them.
        this.lng = in.readDouble();
        this.lat = in.readDouble();

        this.logoImageUrl = in.readString();
        this.describeText = in.readString();
        this.linkText = in.readString();

        this.showTag = in.readString();
        this.adSource = in.readString();
        this.adSourceDesc = in.readString();
    }


    /**
     * The base class writes first so that super(in) in the Parcel constructor finds its fields at
     * the front; each later write must keep its slot in step with the matching read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.logoUrl);
        dest.writeString(this.clickUrl);
        dest.writeString(this.hintIconUrl);
        dest.writeString(this.bubbleLink);
        dest.writeString(this.couponType);
        dest.writeString(this.materialImg);
        dest.writeString(this.materialAction);

        dest.writeString(this.bannerAdsLogo);
        dest.writeString(this.bannerLink);

        dest.writeString(this.hangPic);
        dest.writeString(this.hangLink);

        dest.writeString(this.promptLogo);
        dest.writeString(this.promptLink);
        dest.writeString(this.promptTitle);
        dest.writeString(this.promptHighlight);
        dest.writeString(this.promptAdsLogo);

        dest.writeString(this.surveyTitle);
        dest.writeString(this.surveyLink);
        dest.writeString(this.surveyDesc);

        dest.writeString(this.bkgImgLinkUrl);
        dest.writeString(this.bkgImgUrl);
        dest.writeString(this.buttonText);
        dest.writeString(this.linkUrl);

        dest.writeDouble(this.lng);
        dest.writeDouble(this.lat);

        dest.writeString(this.logoImageUrl);
        dest.writeString(this.describeText);
        dest.writeString(this.linkText);
        dest.writeString(this.showTag);
        dest.writeString(this.adSource);
        dest.writeString(this.adSourceDesc);

    }

    /**
     * Android looks up this static CREATOR field by name when unparceling; createFromParcel hands
     * the parcel to the protected constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<LdAdsInfoBean> CREATOR = new Parcelable.Creator<LdAdsInfoBean>() {
        @Override
        public LdAdsInfoBean createFromParcel(Parcel source) {
            return new LdAdsInfoBean(source);
        }

        @Override
        public LdAdsInfoBean[] newArray(int size) {
            return new LdAdsInfoBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }
}
