/*
 * Parcelable ad material record covering images, landing targets, tracking URL lists, video data,
 * template and advertiser identifiers, pricing and feedback links. writeToParcel, readFromParcel
 * and the protected Parcel constructor each walk every field in declaration order. A Parcel stores
 * values by position only, so a field added, removed or moved must be changed in all three places,
 * or each later field reads back as the wrong value. CREATOR builds a fresh instance through the
 * constructor, while readFromParcel overwrites an existing one; SplashAdsDTO nests this type
 * through writeParcelable.
 */
package com.milavan.wireless.mtop.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.milavan.wireless.ads.bean.response.CNAdxRtbSplashAdDetailBean;
import com.milavan.wireless.recommend.entity.CNAdxFeedbackUrlContent;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MaterialContentMapper implements Parcelable ,IMTOPDataObject{


    public String image;

    /**
     * Written as a typed list, so reading needs Landing.CREATOR; a null list is written as a null
     * marker and comes back null.
     */
    public List<Landing> landing;

    /**
     * The four MmTracking lists are written in the order impression, click, close, play end, each
     * element through MmTracking's own writeToParcel.
     */
    public List<MmTracking> mm_impression_tracking;

    public List<MmTracking> mm_click_tracking;

    public List<MmTracking> mm_close_tracking;

    public List<MmTracking> mm_play_end_tracking;

    public String impression_link;

    public String click_link;

    /**
     * duration and videoSize are plain ints and cross the parcel unchanged, with no unit
     * conversion.
     */
    public int duration;
    public String splashMime;
    public String video;
    public int videoSize;
    public String md5;
    public String vid;
    public String linkUrl;
    public String linkUrlExt;
    public String deepLink;
    public String title;

    /**
     * Nested Parcelable, written with the caller's flags and read back with Template's class
     * loader so its concrete class can be found.
     */
    public Template splash_template;
    public String dsp_name;
    public String identifier;
    public String adPlanId;
    /**
     * Stored in the parcel as one byte, 1 for true and 0 for false.
     */
    public boolean showTag;
    public String skipDesc;
    public String source;
    public String sourceDesc;
    /**
     * A single string, separate from the feedbackUrls list below; both are parcelled
     * independently.
     */
    public String adFeedbackUrls;
    public int eventType;
    public String adPitTypeEnum;
    public String requestId;
    public String adSource;
    public String advertiserId;
    public String advertiserUserId;
    public String adCreativeId;
    public String adPositionId;
    public String pitId;

    /**
     * ecpm and priceType are kept as text and parcelled as strings, so no numeric parsing happens
     * here.
     */
    public String ecpm;
    public String priceType;
    /**
     * Written with writeLong so the full 64-bit value survives.
     */
    public long requestTime;

    public String adSourceDesc;
    public String env;
    public String uniqueKey;
    public String externalPid;
    /**
     * Parcelled through Java serialization rather than Parcelable, so the read side casts the
     * result back, and its whole object graph must be serializable or writing fails.
     */
    public CNAdxRtbSplashAdDetailBean adItemDetail;
    /**
     * Typed list rebuilt with CNAdxFeedbackUrlContent.CREATOR.
     */
    public List<CNAdxFeedbackUrlContent> feedbackUrls;
    public String templateCode;
    public String templateId;
    public String urlScheme;

    public MaterialContentMapper() {
    }

    /**
     * Appends each field in declaration order; a null string or list is written as a marker, so it
     * reads back as null instead of empty.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
        dest.writeTypedList(this.landing);
        dest.writeTypedList(this.mm_impression_tracking);
        dest.writeTypedList(this.mm_click_tracking);
        dest.writeTypedList(this.mm_close_tracking);
        dest.writeTypedList(this.mm_play_end_tracking);
        dest.writeString(this.impression_link);
        dest.writeString(this.click_link);
        dest.writeInt(this.duration);
        dest.writeString(this.splashMime);
        dest.writeString(this.video);
        dest.writeInt(this.videoSize);
        dest.writeString(this.md5);
        dest.writeString(this.vid);
        dest.writeString(this.linkUrl);
        dest.writeString(this.linkUrlExt);
        dest.writeString(this.deepLink);
        dest.writeString(this.title);
        // writeParcelable also records the class name, which is why the readers need a class
        // loader.
        dest.writeParcelable(this.splash_template, flags);
        dest.writeString(this.dsp_name);
        dest.writeString(this.identifier);
        dest.writeString(this.adPlanId);
        dest.writeByte(this.showTag ? (byte) 1 : (byte) 0);
        dest.writeString(this.skipDesc);
        dest.writeString(this.source);
        dest.writeString(this.sourceDesc);
        dest.writeString(this.adFeedbackUrls);
        dest.writeInt(this.eventType);
        dest.writeString(this.adPitTypeEnum);
        dest.writeString(this.requestId);
        dest.writeString(this.adSource);
        dest.writeString(this.advertiserId);
        dest.writeString(this.advertiserUserId);
        dest.writeString(this.adCreativeId);
        dest.writeString(this.adPositionId);
        dest.writeString(this.pitId);
        dest.writeString(this.ecpm);
        dest.writeString(this.priceType);
        dest.writeLong(this.requestTime);
        dest.writeString(this.adSourceDesc);
        dest.writeString(this.env);
        dest.writeString(this.uniqueKey);
        dest.writeString(this.externalPid);
        dest.writeSerializable(this.adItemDetail);
        dest.writeTypedList(this.feedbackUrls);
        dest.writeString(this.templateCode);
        dest.writeString(this.templateId);
        dest.writeString(this.urlScheme);
    }

    /**
     * Overwrites every field of this existing instance using the same order as writeToParcel; the
     * parcel must be positioned at the start of this object's data.
     */
    public void readFromParcel(Parcel source) {
        this.image = source.readString();
        // createTypedArrayList returns a new ArrayList, or null when a null list was written.
        this.landing = source.createTypedArrayList(Landing.CREATOR);
        this.mm_impression_tracking = source.createTypedArrayList(MmTracking.CREATOR);
        this.mm_click_tracking = source.createTypedArrayList(MmTracking.CREATOR);
        this.mm_close_tracking = source.createTypedArrayList(MmTracking.CREATOR);
        this.mm_play_end_tracking = source.createTypedArrayList(MmTracking.CREATOR);
        this.impression_link = source.readString();
        this.click_link = source.readString();
        this.duration = source.readInt();
        this.splashMime = source.readString();
        this.video = source.readString();
        this.videoSize = source.readInt();
        this.md5 = source.readString();
        this.vid = source.readString();
        this.linkUrl = source.readString();
        this.linkUrlExt = source.readString();
        this.deepLink = source.readString();
        this.title = source.readString();
        this.splash_template = source.readParcelable(Template.class.getClassLoader());
        this.dsp_name = source.readString();
        this.identifier = source.readString();
        this.adPlanId = source.readString();
        // Any nonzero byte reads as true.
        this.showTag = source.readByte() != 0;
        this.skipDesc = source.readString();
        // The parameter named source shadows the field here, so source.readString() reads the
        // Parcel while this.source is the field.
        this.source = source.readString();
        this.sourceDesc = source.readString();
        this.adFeedbackUrls = source.readString();
        this.eventType = source.readInt();
        this.adPitTypeEnum = source.readString();
        this.requestId = source.readString();
        this.adSource = source.readString();
        this.advertiserId = source.readString();
        this.advertiserUserId = source.readString();
        this.adCreativeId = source.readString();
        this.adPositionId = source.readString();
        this.pitId = source.readString();
        this.ecpm = source.readString();
        this.priceType = source.readString();
        this.requestTime = source.readLong();
        this.adSourceDesc = source.readString();
        this.env = source.readString();
        this.uniqueKey = source.readString();
        this.externalPid = source.readString();
        this.adItemDetail = (CNAdxRtbSplashAdDetailBean) source.readSerializable();
        this.feedbackUrls = source.createTypedArrayList(CNAdxFeedbackUrlContent.CREATOR);
        this.templateCode = source.readString();
        this.templateId = source.readString();
        this.urlScheme = source.readString();
    }

    /**
     * Same reads as readFromParcel, kept as a separate copy for CREATOR; the two must change
     * together.
     */
    protected MaterialContentMapper(Parcel in) {
        this.image = in.readString();
        this.landing = in.createTypedArrayList(Landing.CREATOR);
        this.mm_impression_tracking = in.createTypedArrayList(MmTracking.CREATOR);
        this.mm_click_tracking = in.createTypedArrayList(MmTracking.CREATOR);
        this.mm_close_tracking = in.createTypedArrayList(MmTracking.CREATOR);
        this.mm_play_end_tracking = in.createTypedArrayList(MmTracking.CREATOR);
        this.impression_link = in.readString();
        this.click_link = in.readString();
        this.duration = in.readInt();
        this.splashMime = in.readString();
        this.video = in.readString();
        this.videoSize = in.readInt();
        this.md5 = in.readString();
        this.vid = in.readString();
        this.linkUrl = in.readString();
        this.linkUrlExt = in.readString();
        this.deepLink = in.readString();
        this.title = in.readString();
        this.splash_template = in.readParcelable(Template.class.getClassLoader());
        this.dsp_name = in.readString();
        this.identifier = in.readString();
        this.adPlanId = in.readString();
        this.showTag = in.readByte() != 0;
        this.skipDesc = in.readString();
        this.source = in.readString();
        this.sourceDesc = in.readString();
        this.adFeedbackUrls = in.readString();
        this.eventType = in.readInt();
        this.adPitTypeEnum = in.readString();
        this.requestId = in.readString();
        this.adSource = in.readString();
        this.advertiserId = in.readString();
        this.advertiserUserId = in.readString();
        this.adCreativeId = in.readString();
        this.adPositionId = in.readString();
        this.pitId = in.readString();
        this.ecpm = in.readString();
        this.priceType = in.readString();
        this.requestTime = in.readLong();
        this.adSourceDesc = in.readString();
        this.env = in.readString();
        this.uniqueKey = in.readString();
        this.externalPid = in.readString();
        this.adItemDetail = (CNAdxRtbSplashAdDetailBean) in.readSerializable();
        this.feedbackUrls = in.createTypedArrayList(CNAdxFeedbackUrlContent.CREATOR);
        this.templateCode = in.readString();
        this.templateId = in.readString();
        this.urlScheme = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0, flagging no file descriptors in the contents.
        return 0;
    }

    /**
     * readParcelable and typed-list reads rebuild this type through here; newArray only allocates
     * an empty array.
     */
    public static final Creator<MaterialContentMapper> CREATOR = new Creator<MaterialContentMapper>() {
        @Override
        public MaterialContentMapper createFromParcel(Parcel source) {
            return new MaterialContentMapper(source);
        }

        @Override
        public MaterialContentMapper[] newArray(int size) {
            return new MaterialContentMapper[size];
        }
    };
}
