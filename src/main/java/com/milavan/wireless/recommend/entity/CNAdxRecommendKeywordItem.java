/*
 * Carries one keyword-tag feed entry: its keyword detail, template, source, id, feedback URLs,
 * exposure flag, show time and unique key. The entry is flattened to an Android Parcel with the
 * BaseAdsBean part first. The CREATOR rebuilds it through the Parcel constructor, which reads the
 * same fields in the same order. readFromParcel reads that field sequence without the base part.
 */
package com.milavan.wireless.recommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 推荐标签列表的数据bean
 */
public class CNAdxRecommendKeywordItem  extends BaseAdsBean implements IMTOPDataObject {
    public static final String TEMPLATE_KEYWORD_GOODS="fly_ad_words";
    /**
     * Starts at -1 and is carried through the parcel as a long, so the value survives unchanged.
     */
    public long startShowTime = -1L;
    public CNAdxRecommendKeywordDetail adItemDetail;
    public int templateId;
    public String templateCode;
    //信息来源
    public String adSource;
    //推荐内容的编号
    public int id;
    public List<CNAdxFeedbackUrlContent> feedbackUrls;

    public boolean exposed;//是否曝光
    public String uniqueKey;


    public CNAdxRecommendKeywordItem(){
    }

    /**
     * Skips the base class and starts at adItemDetail, so the caller must pass a parcel already
     * positioned past any base data.
     */
    public void readFromParcel(Parcel in){
        adItemDetail = in.readParcelable(CNAdxRecommendKeywordDetail.class.getClassLoader());
        templateId = in.readInt();
        adSource = in.readString();
        id = in.readInt();
        feedbackUrls = in.createTypedArrayList(CNAdxFeedbackUrlContent.CREATOR);
        // templateCode comes before exposed here, the reverse of the goods item's layout, so the
        // two formats cannot share a reader.
        templateCode=in.readString();
        exposed = in.readByte() != 0;
        startShowTime = in.readLong();
        uniqueKey = in.readString();
    }

    public CNAdxRecommendKeywordItem(Parcel in) {
        super(in);
        adItemDetail = in.readParcelable(CNAdxRecommendKeywordDetail.class.getClassLoader());
        templateId = in.readInt();
        adSource = in.readString();
        id = in.readInt();
        feedbackUrls = in.createTypedArrayList(CNAdxFeedbackUrlContent.CREATOR);
        templateCode=in.readString();
        exposed = in.readByte() != 0;
        startShowTime = in.readLong();
        uniqueKey = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay in step with both readers above: base part, detail, templateId,
        // adSource, id, feedback list, templateCode, exposed byte, startShowTime, uniqueKey.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(adItemDetail, flags);
        dest.writeInt(templateId);
        dest.writeString(adSource);
        dest.writeInt(id);
        dest.writeTypedList(feedbackUrls);
        dest.writeString(templateCode);
        dest.writeByte(exposed ? (byte) 1 : (byte) 0);
        dest.writeLong(startShowTime);
        dest.writeString(uniqueKey);

    }

    public static final Parcelable.Creator<CNAdxRecommendKeywordItem> CREATOR = new Parcelable.Creator<CNAdxRecommendKeywordItem>() {
        @Override
        public CNAdxRecommendKeywordItem createFromParcel(Parcel in) {
            return new CNAdxRecommendKeywordItem(in);
        }

        @Override
        public CNAdxRecommendKeywordItem[] newArray(int size) {
            return new CNAdxRecommendKeywordItem[size];
        }
    };

}
