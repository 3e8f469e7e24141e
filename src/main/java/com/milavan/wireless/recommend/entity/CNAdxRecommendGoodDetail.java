/*
 * Holds one recommended goods entry (titles, prices, links, media URLs, feedback and sell-point
 * lists, nested extensions and a guide mask, plus many boolean display flags) and moves it across
 * Android Parcels. Unlike the other entities it implements Parcelable directly, so the Parcel
 * carries only its own fields. The Parcel constructor reads every field in exactly the order
 * writeToParcel writes them, mixing strings, one byte per boolean, typed lists and nested
 * Parcelables. Inserting or moving a field in one method without the other misaligns every later
 * read.
 */
package com.milavan.wireless.recommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.recommend.etao.bean.ETaoExtensions;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNAdxRecommendGoodDetail implements Parcelable, IMTOPDataObject {
    /**
     * createFromParcel goes through createGoodDetail to the Parcel constructor, and newArray
     * returns a CNAdxRecommendGoodDetail[] of the requested length.
     */
    public static final Parcelable.Creator<CNAdxRecommendGoodDetail> CREATOR = new Parcelable.Creator() {
        public static transient volatile IpChange $ipChange;

        public CNAdxRecommendGoodDetail createGoodDetail(Parcel parcel) {
            IpChange ipChange = $ipChange;
            return (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) ? new CNAdxRecommendGoodDetail(parcel) : (CNAdxRecommendGoodDetail) ipChange.ipc$dispatch("b68c5e61", new Object[]{this, parcel});
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            IpChange ipChange = $ipChange;
            return (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) ? createGoodDetail(parcel) : ipChange.ipc$dispatch("c057b5b", new Object[]{this, parcel});
        }

        public CNAdxRecommendGoodDetail[] newGoodDetailArray(int i) {
            IpChange ipChange = $ipChange;
            return (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) ? new CNAdxRecommendGoodDetail[i] : (CNAdxRecommendGoodDetail[]) ipChange.ipc$dispatch("7fcc48fa", new Object[]{this, Integer.valueOf(i)});
        }

        @Override
        public Object[] newArray(int i) {
            IpChange ipChange = $ipChange;
            return (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) ? newGoodDetailArray(i) : (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, Integer.valueOf(i)});
        }
    };
    public static transient volatile IpChange $ipChange;
    public ETaoExtensions extensions;
    public boolean hasExpand;
    public boolean hasReward;
    public boolean isMobileCanPlayVideo;
    public boolean isShowFindSimilar;
    public String linkUrl;
    public boolean longPicture;
    public List<CNAdxGoodsFeedbackItem> feedbackInfo;
    /**
     * Defaults to true for the no-arg constructor; the Parcel constructor replaces it with the
     * written value.
     */
    public boolean allowRepeatReport = true;
    public String adProviderInfo;
    public String adSourceDesc;
    public String adSourceLogo;
    public String adType;
    public String brandLogo;
    public String clickUrl;
    public String creativeRatio;
    public String isEnableRtRecommend;
    public List<CNSellPointItem> sellPoints;
    public String pictureUrl;
    public boolean useSdk;
    public String price;
    public String priceDesc;
    public String adGroupId;
    public String abType;
    public String subItemType;
    public String itemRedPacketToken;
    public boolean optimalOption;
    public String itemId;
    public String ecpm;
    public String longPictureUrl;
    public FeedsLottieGuideMask guideMask;
    public boolean showTag;
    public String catId;
    public String supportRedPacket;
    public String title;
    public String sid;
    public String sellCountInfo;
    public String videoUrl;
    public boolean showNegativeFeedback;
    public String promotionPrice;
    public boolean showGuideMask;
    public String urlScheme;
    public String ifs;
    public String creativeId;

    public CNAdxRecommendGoodDetail() {
    }

    /**
     * Unlike the other methods, this constructor never consults $ipChange, so a patch cannot
     * replace unparceling here; each read must pair with the write at the same step in
     * writeToParcel.
     */
    public CNAdxRecommendGoodDetail(Parcel parcel) {
        boolean z = true;
        this.allowRepeatReport = true;
        this.promotionPrice = parcel.readString();
        this.sellCountInfo = parcel.readString();
        this.clickUrl = parcel.readString();
        this.title = parcel.readString();
        this.adGroupId = parcel.readString();
        this.sid = parcel.readString();
        this.catId = parcel.readString();
        this.itemId = parcel.readString();
        this.price = parcel.readString();
        this.pictureUrl = parcel.readString();
        this.adType = parcel.readString();
        // Booleans travel as one byte each: 1 for true, 0 for false, and any non-zero byte reads
        // back as true.
        this.longPicture = parcel.readByte() != 0;
        this.longPictureUrl = parcel.readString();
        this.isEnableRtRecommend = parcel.readString();
        this.ecpm = parcel.readString();
        this.videoUrl = parcel.readString();
        this.useSdk = parcel.readByte() != 0;
        this.ifs = parcel.readString();
        this.abType = parcel.readString();
        this.subItemType = parcel.readString();
        this.priceDesc = parcel.readString();
        this.isMobileCanPlayVideo = parcel.readByte() != 0;
        this.isShowFindSimilar = parcel.readByte() != 0;
        this.creativeId = parcel.readString();
        this.urlScheme = parcel.readString();
        this.linkUrl = parcel.readString();
        // Replaces the true preset above with the written flag.
        this.allowRepeatReport = parcel.readByte() != 0;
        this.creativeRatio = parcel.readString();
        this.supportRedPacket = parcel.readString();
        this.itemRedPacketToken = parcel.readString();
        this.hasReward = parcel.readByte() != 0;
        // Null when the writer passed a null list, because writeTypedList records -1 for null and
        // createTypedArrayList returns null for it; an empty list comes back empty.
        this.feedbackInfo = parcel.createTypedArrayList(CNAdxGoodsFeedbackItem.CREATOR);
        this.adProviderInfo = parcel.readString();
        this.optimalOption = parcel.readByte() != 0;
        this.showNegativeFeedback = parcel.readByte() != 0;
        this.showTag = parcel.readByte() != 0;
        this.brandLogo = parcel.readString();
        this.sellPoints = parcel.createTypedArrayList(CNSellPointItem.CREATOR);
        this.adSourceLogo = parcel.readString();
        this.adSourceDesc = parcel.readString();
        this.hasExpand = parcel.readByte() != 0;
        // readParcelable reads the class name written by writeParcelable and builds the object
        // through that class's CREATOR using the given loader; a field written as null comes back
        // null.
        this.extensions = (ETaoExtensions) parcel.readParcelable(ETaoExtensions.class.getClassLoader());
        this.guideMask = (FeedsLottieGuideMask) parcel.readParcelable(FeedsLottieGuideMask.class.getClassLoader());
        // Same result as readByte() != 0, because z is true throughout.
        this.showGuideMask = parcel.readByte() == 0 ? false : z;
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        // Only when $ipChange holds an IpChange does the value come from ipc$dispatch; otherwise
        // 0, so no file descriptors are flagged.
        if ((ipChange instanceof IpChange) && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        return 0;
    }

    /**
     * Writes the fields in the same sequence the Parcel constructor reads them, with no superclass
     * part; the flags i are passed on to the nested Parcelables.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) {
            // writeString accepts null and readString returns it as null, so unset text fields
            // round-trip unchanged.
            parcel.writeString(this.promotionPrice);
            parcel.writeString(this.sellCountInfo);
            parcel.writeString(this.clickUrl);
            parcel.writeString(this.title);
            parcel.writeString(this.adGroupId);
            parcel.writeString(this.sid);
            parcel.writeString(this.catId);
            parcel.writeString(this.itemId);
            parcel.writeString(this.price);
            parcel.writeString(this.pictureUrl);
            parcel.writeString(this.adType);
            parcel.writeByte(this.longPicture ? (byte) 1 : (byte) 0);
            parcel.writeString(this.longPictureUrl);
            parcel.writeString(this.isEnableRtRecommend);
            parcel.writeString(this.ecpm);
            parcel.writeString(this.videoUrl);
            parcel.writeByte(this.useSdk ? (byte) 1 : (byte) 0);
            parcel.writeString(this.ifs);
            parcel.writeString(this.abType);
            parcel.writeString(this.subItemType);
            parcel.writeString(this.priceDesc);
            parcel.writeByte(this.isMobileCanPlayVideo ? (byte) 1 : (byte) 0);
            parcel.writeByte(this.isShowFindSimilar ? (byte) 1 : (byte) 0);
            parcel.writeString(this.creativeId);
            parcel.writeString(this.urlScheme);
            parcel.writeString(this.linkUrl);
            parcel.writeByte(this.allowRepeatReport ? (byte) 1 : (byte) 0);
            parcel.writeString(this.creativeRatio);
            parcel.writeString(this.supportRedPacket);
            parcel.writeString(this.itemRedPacketToken);
            parcel.writeByte(this.hasReward ? (byte) 1 : (byte) 0);
            // Writes the list size, or -1 for a null list, then each element.
            parcel.writeTypedList(this.feedbackInfo);
            parcel.writeString(this.adProviderInfo);
            parcel.writeByte(this.optimalOption ? (byte) 1 : (byte) 0);
            parcel.writeByte(this.showNegativeFeedback ? (byte) 1 : (byte) 0);
            parcel.writeByte(this.showTag ? (byte) 1 : (byte) 0);
            parcel.writeString(this.brandLogo);
            parcel.writeTypedList(this.sellPoints);
            parcel.writeString(this.adSourceLogo);
            parcel.writeString(this.adSourceDesc);
            parcel.writeByte(this.hasExpand ? (byte) 1 : (byte) 0);
            // extensions and guideMask are nested Parcelables written with the same flags, each
            // preceded by its class name.
            parcel.writeParcelable(this.extensions, i);
            parcel.writeParcelable(this.guideMask, i);
            parcel.writeByte(this.showGuideMask ? (byte) 1 : (byte) 0);
            return;
        }
        // Taken only when a patch is installed; the fixed key and an argument array that includes
        // i go to ipc$dispatch instead of the writes above.
        ipChange.ipc$dispatch("23f87e20", new Object[]{this, parcel, Integer.valueOf(i)});
    }
}
