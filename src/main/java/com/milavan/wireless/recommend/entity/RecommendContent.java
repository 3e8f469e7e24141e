/*
 * Holds one recommendation entry's string fields (prices, image, click and feedback URLs, tracking
 * and ad data) and carries them between Android components through a Parcel. The Parcel
 * constructor and readFromParcel read fields in the order writeToParcel writes them, and that
 * order is the wire format: adding, removing or reordering a field in one of the three without the
 * others shifts every later read. When the static $ipChange hook is set, each method passes its
 * arguments to ipc$dispatch and uses that result instead of running its own body.
 */
package com.milavan.wireless.recommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisement.ui.entity.RecommendDiscount;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RecommendContent extends BaseAdsBean implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * Key string constants; TYPE and PICT_URL equal the names of the type and pictUrl fields
     * below, while the two aggregation keys have no matching field in this class.
     */
    public static final String TYPE = "type";
    public static final String PICT_URL = "pictUrl";
    public static final String AGGREGATION = "aggregation";
    public static final String AGGREGATION_ITEMS = "aggregatedItemsFromItems";

    public String zkFinalPrice;
    public String pictUrl;
    public String nid;
    public String title;
    public String clickUrl;
    public String deleteCmd;
    public String adType;
    public String feedbackURL;
    public String adMode;
    public String catid;
    public List<RecommendDiscount> disCountInfoList;
    public String algoCode;
    /**
     * 原价
     */
    @JSONField(name = "goodsPrice")
    public String goodPrice;

    public String borderColor;

    /**
     * 推荐商品 热门爆款标签Icon
     */
    public String eventIcon;

    public String type;

    /**
     * 已售数量
     */
    public String sellCountInfo;

    /**
     * 现商品价格组合
     */
    public String finalPriceShowInfo;
    public String utLogEdge;
    public String utLogMapEdge;

    public String isDynamicInsert;

    /**
     * Is "0" only for objects built with the no-argument constructor; the Parcel constructor and
     * readFromParcel overwrite it with whatever was written, which may be null.
     */
    public String isEnableRtRecommend="0";

    /**
     * AdX 广告专用字段 -- 定价
     */
    public String ecpm;

    public String source;

    /**
     * AdX 广告专用字段 -- 预估收益
     */
    public String predictDisplayDesc;

    /**
     * 推荐对应的广告位
     */
    private RecommendAdPoint adsPoint;

    public String adSource;
    public String adGroupId;
    public String sid;
    /**
     * Written to the parcel as one byte, 1 for true and 0 for false; reading treats any nonzero
     * byte as true.
     */
    public boolean exposed;
    public String adFeedbackUrls;
    //商品唯一键，业务自己解析
    public String uniqueKey;

    /**
     * Every field declared here except isEnableRtRecommend starts as null or false.
     */
    public RecommendContent() {
        super();
    }

    /**
     * Reads the base-class part with super(in) first, then this class's fields in writeToParcel's
     * order; for example, disCountInfoList comes back null when a null list was written, because
     * writeTypedList marks null with -1 and createTypedArrayList returns null for that marker.
     */
    public RecommendContent(Parcel in) {
        super(in);
        zkFinalPrice = in.readString();
        pictUrl = in.readString();
        nid = in.readString();
        title = in.readString();
        clickUrl = in.readString();
        deleteCmd = in.readString();
        adType = in.readString();
        feedbackURL = in.readString();
        adMode = in.readString();
        catid = in.readString();
        disCountInfoList = in.createTypedArrayList(RecommendDiscount.CREATOR);
        algoCode = in.readString();
        goodPrice = in.readString();
        borderColor = in.readString();
        eventIcon = in.readString();
        type = in.readString();
        sellCountInfo = in.readString();
        finalPriceShowInfo = in.readString();
        utLogEdge = in.readString();
        utLogMapEdge = in.readString();
        isDynamicInsert = in.readString();
        isEnableRtRecommend = in.readString();
        ecpm = in.readString();
        source = in.readString();
        predictDisplayDesc = in.readString();
        // The class loader lets readParcelable find RecommendAdPoint's creator; a null adsPoint
        // written by writeParcelable reads back as null.
        adsPoint = in.readParcelable(RecommendAdPoint.class.getClassLoader());
        adSource = in.readString();
        adGroupId = in.readString();
        sid = in.readString();
        exposed = in.readByte() != 0;
        adFeedbackUrls = in.readString();
        uniqueKey = in.readString();
    }

    /**
     * Returns 0 when no hook is set, so no special objects such as file descriptors are flagged.
     */
    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        } else {
            return 0;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
        } else {
            // The base-class data must be written first because the Parcel constructor calls
            // super(in) before reading any field of this class.
            super.writeToParcel(dest, flags);
            dest.writeString(zkFinalPrice);
            dest.writeString(pictUrl);
            dest.writeString(nid);
            dest.writeString(title);
            dest.writeString(clickUrl);
            dest.writeString(deleteCmd);
            dest.writeString(adType);
            dest.writeString(feedbackURL);
            dest.writeString(adMode);
            dest.writeString(catid);
            dest.writeTypedList(disCountInfoList);
            dest.writeString(algoCode);
            dest.writeString(goodPrice);
            dest.writeString(borderColor);
            dest.writeString(eventIcon);
            dest.writeString(type);
            dest.writeString(sellCountInfo);
            dest.writeString(finalPriceShowInfo);
            dest.writeString(utLogEdge);
            dest.writeString(utLogMapEdge);
            dest.writeString(isDynamicInsert);
            dest.writeString(isEnableRtRecommend);
            dest.writeString(ecpm);
            dest.writeString(source);
            dest.writeString(predictDisplayDesc);
            dest.writeParcelable(adsPoint, flags);
            dest.writeString(adSource);
            dest.writeString(adGroupId);
            dest.writeString(sid);
            dest.writeByte(exposed ? (byte)1 : (byte)0);
            dest.writeString(adFeedbackUrls);
            dest.writeString(uniqueKey);
        }
    }

    /**
     * Refills this existing object from in, assigning the same field sequence the Parcel
     * constructor reads after super(in); base-class fields are not read here, so in must already
     * be positioned at zkFinalPrice's data.
     */
    public void readFromParcel(Parcel in) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5aa5835d", new Object[]{this, in});
        } else {
            zkFinalPrice = in.readString();
            pictUrl = in.readString();
            nid = in.readString();
            title = in.readString();
            clickUrl = in.readString();
            deleteCmd = in.readString();
            adType = in.readString();
            feedbackURL = in.readString();
            adMode = in.readString();
            catid = in.readString();
            disCountInfoList = in.createTypedArrayList(RecommendDiscount.CREATOR);
            algoCode = in.readString();
            goodPrice = in.readString();
            borderColor = in.readString();
            eventIcon = in.readString();
            type = in.readString();
            sellCountInfo = in.readString();
            finalPriceShowInfo = in.readString();
            utLogEdge = in.readString();
            utLogMapEdge = in.readString();
            isDynamicInsert = in.readString();
            isEnableRtRecommend = in.readString();
            ecpm = in.readString();
            source = in.readString();
            predictDisplayDesc = in.readString();
            adsPoint = in.readParcelable(RecommendAdPoint.class.getClassLoader());
            adSource = in.readString();
            adGroupId = in.readString();
            sid = in.readString();
            exposed = in.readByte() != 0;
            adFeedbackUrls = in.readString();
            uniqueKey = in.readString();
        }
    }

    /**
     * Always throws InstantReloadException, whose message holds the requested name, its hash code
     * and this class's path; a null name throws NullPointerException from hashCode instead.
     */
    public static Object ipc$super(RecommendContent content, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/milavan/wireless/recommend/entity/RecommendContent"));
    }

    /**
     * createFromParcel goes through readRecommendContent to the Parcel constructor, and newArray
     * goes through newRecommendContentArray to a plain array of the given size, which throws
     * NegativeArraySizeException for a negative size.
     */
    public static final Parcelable.Creator<RecommendContent> CREATOR = new Parcelable.Creator<RecommendContent>() {
        public static transient volatile IpChange $ipChange;

        public RecommendContent readRecommendContent(Parcel source) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (RecommendContent)ipChange.ipc$dispatch("be711198", new Object[]{this, source}) : new RecommendContent(source);
        }

        public RecommendContent[] newRecommendContentArray(int size) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (RecommendContent[])ipChange.ipc$dispatch("37accbe8", new Object[]{this, new Integer(size)}) : new RecommendContent[size];
        }

        public RecommendContent createFromParcel(Parcel source) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (RecommendContent)ipChange.ipc$dispatch("c057b5b", new Object[]{this, source}) : this.readRecommendContent(source);
        }

        public RecommendContent[] newArray(int size) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (RecommendContent[])ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)}) : this.newRecommendContentArray(size);
        }
    };

}
