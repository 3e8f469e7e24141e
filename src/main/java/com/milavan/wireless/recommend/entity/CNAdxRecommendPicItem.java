/*
 * Carries one picture ad (template code fly_ad_picture) as a Parcelable so it can be written to
 * and rebuilt from an Android Parcel. writeToParcel writes the BaseAdsBean part first and then
 * this class's fields. The Parcel constructor, reached through CREATOR, reads them back in the
 * same order. readFromParcel refills an existing object from the fields declared here. Each method
 * except the constructors first checks the static $ipChange hook; when it is set, the call goes to
 * its ipc$dispatch and the local body does not run.
 */
package com.milavan.wireless.recommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNAdxRecommendPicItem extends BaseAdsBean implements IMTOPDataObject {
    /**
     * Static hook read at the top of each method; while it is null, every method runs its own
     * body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Constant for this ad type; nothing in this class compares it with the templateCode field.
     */
    public static final String TEMPLATE_CODE = "fly_ad_picture";

    public CNAdxRecommendPicDetail adItemDetail;
    public int templateId;
    public String adSource;
    public int id;
    public List<CNAdxFeedbackUrlContent> feedbackUrls;
    public String templateCode;

    public boolean exposed;
    /**
     * Starts at -1 for objects made with the no-arg constructor; a parcel-built object takes the
     * long that was written instead.
     */
    public long startShowTime = -1;
    public String uniqueKey;


    /**
     * createFromParcel passes the parcel to createItem, which calls the Parcel constructor;
     * newArray passes the size to createItemArray.
     */
    public static final Parcelable.Creator<CNAdxRecommendPicItem> CREATOR = new Parcelable.Creator() {
        public static transient volatile IpChange $ipChange;

        @Override
        public Object createFromParcel(Parcel source) {
            IpChange ipChange = $ipChange;
            // With the hook set, the result is whatever ipc$dispatch returns for this creator and
            // the parcel.
            if (ipChange != null && ipChange instanceof IpChange) {
                return ipChange.ipc$dispatch("c057b5b", new Object[]{this, source});
            }
            return createItem(source);
        }

        @Override
        public Object[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
            return createItemArray(size);
        }

        public CNAdxRecommendPicItem createItem(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (CNAdxRecommendPicItem) ipChange.ipc$dispatch("af69a246", new Object[]{this, in});
            }
            return new CNAdxRecommendPicItem(in);
        }

        public CNAdxRecommendPicItem[] createItemArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (CNAdxRecommendPicItem[]) ipChange.ipc$dispatch("20cedbd5", new Object[]{this, new Integer(size)});
            }
            // Every slot of the new array is null until the caller fills it.
            return new CNAdxRecommendPicItem[size];
        }
    };

    public CNAdxRecommendPicItem() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: the base part via super(in), then detail,
     * templateId, adSource, id, feedback list, templateCode, exposed, startShowTime and uniqueKey.
     * Moving a read or write on one side alone shifts every later read onto the wrong bytes.
     */
    public CNAdxRecommendPicItem(Parcel in) {
        super(in);
        // The detail class's loader is passed so the nested Parcelable's class can be found when
        // it is read back.
        adItemDetail = in.readParcelable(CNAdxRecommendPicDetail.class.getClassLoader());
        templateId = in.readInt();
        adSource = in.readString();
        id = in.readInt();
        // Builds a new list from what writeTypedList wrote; a list written as null reads back as
        // null, and an empty one reads back as a new empty list.
        feedbackUrls = in.createTypedArrayList(CNAdxFeedbackUrlContent.CREATOR);
        templateCode = in.readString();
        // Booleans travel as one byte, and any nonzero byte reads as true.
        exposed = in.readByte() != 0;
        startShowTime = in.readLong();
        uniqueKey = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        // Base data goes first because the Parcel constructor consumes it first through super(in).
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.adItemDetail, flags);
        dest.writeInt(this.templateId);
        dest.writeString(this.adSource);
        dest.writeInt(this.id);
        dest.writeTypedList(this.feedbackUrls);
        dest.writeString(this.templateCode);
        dest.writeByte(this.exposed ? (byte) 1 : (byte) 0);
        dest.writeLong(this.startShowTime);
        dest.writeString(this.uniqueKey);
    }
    /**
     * Starts reading at adItemDetail, not at the base part, so the parcel must already be
     * positioned past the BaseAdsBean data.
     */
    public void readFromParcel(Parcel source){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5aa5835d", new Object[]{this, source});
            return;
        }
        this.adItemDetail = source.readParcelable(CNAdxRecommendPicDetail.class.getClassLoader());
        this.templateId = source.readInt();
        this.adSource = source.readString();
        this.id = source.readInt();
        this.feedbackUrls = source.createTypedArrayList(CNAdxFeedbackUrlContent.CREATOR);
        this.templateCode = source.readString();
        this.exposed = source.readByte() != 0;
        this.startShowTime = source.readLong();
        this.uniqueKey = source.readString();
    }

    /**
     * For any name it throws InstantReloadException giving the name, its hash code and this
     * class's path; no name is matched.
     */
    public static Object ipc$super(CNAdxRecommendPicItem item, String name, Object... args)
            throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/milavan/wireless/recommend/entity/CNAdxRecommendPicItem"));
    }

    /**
     * 0 means no special objects such as file descriptors are flagged in the written data.
     */
    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        return 0;
    }
}
