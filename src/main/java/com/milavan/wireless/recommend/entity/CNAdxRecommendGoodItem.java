/*
 * Carries one feed item's ad data (template id and code, a nested detail, source, feedback URLs,
 * exposure flag, position, show time and tracking strings) and moves it through an Android Parcel.
 * The CREATOR rebuilds an item through the Parcel constructor, which reads the BaseAdsBean part
 * first and then this class's fields in exactly the order writeToParcel writes them.
 * readFromParcel repeats the same field sequence without the base part. Nested detail, A/B test
 * list and title-setting objects travel as nested Parcelables, and the feedback URLs travel as a
 * typed list.
 */
package com.milavan.wireless.recommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNAdxRecommendGoodItem extends BaseAdsBean implements IMTOPDataObject {
    //一下为模板名 key
    public static final String TEMPLATE_GOODS = "fly_ad_goods";
    //一列小图的样式
    public static final String TEMPLATE_SINGLE_COLUMN_PIC_GOODS = "single_fly_ad_goods";
    public static final String TEMPLATE_VIDEO_GOODS = "fly_ad_video_goods";
    public static final String TEMPLATE_VIDEO = "fly_ad_video";
    //是否在4G喜爱播放视频
    public static final String AB_EXPERIMENT_CODE_AUTO_PLAY = "video4GAutoPlay";
    public static final String AB_BUCKET_CODE_AUTO_PLAY = "openVideo4GAutoPlay";
    public static final String AB_BUCKET_CODE_NOT_AUTO_PLAY = "closeVideo4GAutoPlay";
    public static final String TEMPLATE_ETAO = "etao_item";

    public static final String AD_ADX_DETAIL = "adItemDetail";
    public static final String TEMPLATE_ID = "templateId";
    public static final String TEMPLATE_CODE = "templateCode";
    public static final String TYPE = "type";//当前item所属类型 当前类型为flyAdList
    public static final String FLY_AD_LIST = "flyAdList";
    public static final String TILE_LIKE = "tile_like";
    public CNAdxFlyAbTestList flyAbTests;
    //模板id 决定item实用什么样的模板
    public int templateId;
    public CNAdxRecommendGoodDetail adItemDetail;
    public String templateCode;
    public String adSource;
    public int id;

    public List<CNAdxFeedbackUrlContent> feedbackUrls;
    public boolean exposed;
    public CNAdxRecommendTitleSetting userPreferenceSetting;
    //  队列中数据的位置
    public int position = -1;
    public String externalPid;
    public String sort_index;
    public String ut_page_name;
    /**
     * writeToParcel does not write this map, and the initializer runs before the Parcel
     * constructor's body, so an unparceled copy always starts with an empty map whatever the
     * sender held.
     */
    public HashMap<String, String> utClickExtraArgs = new HashMap<String, String>();
    public static final String PICTURE_URL = "pictureUrl";
    public static final String START_SHOW_TIME = "startShowTime";
    /**
     * Starts at -1 and is copied through the parcel as a long, like position, so the sentinel
     * survives unchanged.
     */
    public long startShowTime = -1L;
    public String uniqueKey;
    public String isElder;
    public String priceType;

    public CNAdxRecommendGoodItem() {
    }


    /**
     * Reads the base fields via super(in), then this class's fields in the same order
     * writeToParcel writes them; reordering either side shifts every later read.
     */
    public CNAdxRecommendGoodItem(Parcel in) {
        super(in);
        // The class loader given here resolves whichever class name writeParcelable stored, and a
        // null detail comes back as null.
        adItemDetail = in.readParcelable(CNAdxRecommendPicDetail.class.getClassLoader());
        templateId = in.readInt();
        adSource = in.readString();
        id = in.readInt();
        feedbackUrls = in.createTypedArrayList(CNAdxFeedbackUrlContent.CREATOR);
        // Takes one byte, written as 1 or 0; any non-zero value reads as true.
        exposed = in.readByte() != 0;
        templateCode = in.readString();
        externalPid = in.readString();
        sort_index = in.readString();
        flyAbTests = in.readParcelable(CNAdxFlyAbTestList.class.getClassLoader());
        userPreferenceSetting = in.readParcelable(CNAdxRecommendTitleSetting.class.getClassLoader());
        position = in.readInt();
        ut_page_name = in.readString();
        startShowTime = in.readLong();
        uniqueKey = in.readString();
        isElder = in.readString();
        priceType = in.readString();
    }

    /**
     * Reads only this class's fields, starting at adItemDetail, with no base-class part, so the
     * parcel must already be positioned just past any base data.
     */
    public void readFromParcel(Parcel in){
        adItemDetail = in.readParcelable(CNAdxRecommendPicDetail.class.getClassLoader());
        templateId = in.readInt();
        adSource = in.readString();
        id = in.readInt();
        feedbackUrls = in.createTypedArrayList(CNAdxFeedbackUrlContent.CREATOR);
        exposed = in.readByte() != 0;
        templateCode = in.readString();
        externalPid = in.readString();
        sort_index = in.readString();
        flyAbTests = in.readParcelable(CNAdxFlyAbTestList.class.getClassLoader());
        userPreferenceSetting = in.readParcelable(CNAdxRecommendTitleSetting.class.getClassLoader());
        position = in.readInt();
        ut_page_name = in.readString();
        startShowTime = in.readLong();
        uniqueKey = in.readString();
        isElder = in.readString();
        priceType=in.readString();
    }


    /**
     * 0 means the flattened form holds no special objects such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the base fields first to match super(in), then this class's fields in a fixed order
     * that both readers depend on.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(adItemDetail, flags);
        dest.writeInt(templateId);
        dest.writeString(adSource);
        dest.writeInt(id);
        // A null list is written as -1 and read back as null by createTypedArrayList.
        dest.writeTypedList(feedbackUrls);
        dest.writeByte(exposed ? (byte) 1 : (byte) 0);
        dest.writeString(templateCode);
        dest.writeString(externalPid);
        dest.writeString(sort_index);
        dest.writeParcelable(flyAbTests, flags);
        dest.writeParcelable(userPreferenceSetting, flags);
        dest.writeInt(position);
        dest.writeString(ut_page_name);
        dest.writeLong(startShowTime);
        dest.writeString(uniqueKey);
        dest.writeString(isElder);
        dest.writeString(priceType);
    }

    /**
     * Rebuilds items through the Parcel constructor; newArray only sizes an array of nulls.
     */
    public static final Parcelable.Creator<CNAdxRecommendGoodItem> CREATOR = new Parcelable.Creator<CNAdxRecommendGoodItem>() {
        public CNAdxRecommendGoodItem createFromParcel(Parcel source) {
            return new CNAdxRecommendGoodItem(source);
        }

        public CNAdxRecommendGoodItem[] newArray(int size) {
            return new CNAdxRecommendGoodItem[size];
        }
    };
}
