/*
 * Carries one picture-and-text ad (template code feeds_picture_text) across Parcels. It wraps a
 * CNAdxRecommendPictureAndTextDetail together with ids, source, feedback URLs and display state.
 * writeToParcel writes the BaseAdsBean part and then this class's fields. The Parcel constructor
 * reads the base part through super(in) and the rest through readFromParcel, so writing and
 * reading share one field order. Each method except the constructors first checks the static
 * $ipChange hook and, when it is set, returns whatever ipc$dispatch gives instead of running its
 * own body.
 */
package com.milavan.wireless.recommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNAdxRecommendPictureAndTextItem extends BaseAdsBean implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;

    /**
     * Constant for this template; nothing in this class compares it with the templateCode field.
     */
    public static final String TEMPLATE_CODE = "feeds_picture_text";

    public CNAdxRecommendPictureAndTextDetail adItemDetail;
    public int templateId;
    public String adSource;
    public int id;
    public List<CNAdxFeedbackUrlContent> feedbackUrls;
    public String templateCode;

    public boolean exposed;
    /**
     * Starts at -1 for objects made with the no-arg constructor; reading from a parcel overwrites
     * it with the written long.
     */
    public long startShowTime = -1;
    public String uniqueKey;

    /**
     * createFromParcel passes the parcel to createItem and so to the Parcel constructor; newArray
     * passes the size to createItemArray, which returns an array of nulls.
     */
    public static final Parcelable.Creator<CNAdxRecommendPictureAndTextItem> CREATOR = new Parcelable.Creator() {
        public static transient volatile IpChange $ipChange;

        @Override
        public Object createFromParcel(Parcel source) {
            IpChange ipChange = $ipChange;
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

        public CNAdxRecommendPictureAndTextItem createItem(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (CNAdxRecommendPictureAndTextItem) ipChange.ipc$dispatch("a433fd62", new Object[]{this, in});
            }
            return new CNAdxRecommendPictureAndTextItem(in);
        }

        public CNAdxRecommendPictureAndTextItem[] createItemArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (CNAdxRecommendPictureAndTextItem[]) ipChange.ipc$dispatch("abc66f28",
                        new Object[]{this, new Integer(size)});
            }
            return new CNAdxRecommendPictureAndTextItem[size];
        }
    };

    public CNAdxRecommendPictureAndTextItem() {
    }

    /**
     * super(in) reads the BaseAdsBean part first; the fields declared here follow in
     * writeToParcel's order.
     */
    public CNAdxRecommendPictureAndTextItem(Parcel in) {
        super(in);
        // If $ipChange is set at this point, readFromParcel hands off to the hook and its own
        // reads are skipped.
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        // Base data is written first to match super(in) in the constructor.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.adItemDetail, flags);
        dest.writeInt(this.templateId);
        dest.writeString(this.adSource);
        dest.writeInt(this.id);
        dest.writeTypedList(this.feedbackUrls);
        dest.writeString(this.templateCode);
        // exposed true is written as byte 1 and false as 0; readFromParcel turns any nonzero byte
        // back into true.
        dest.writeByte(this.exposed ? (byte) 1 : (byte) 0);
        // Here uniqueKey is written before startShowTime, and readFromParcel reads them in that
        // same order. Swapping either line alone would make the string read land on the long's
        // bytes.
        dest.writeString(this.uniqueKey);
        dest.writeLong(this.startShowTime);
    }

    /**
     * Reads only the fields declared here, starting at the parcel's current position, so the base
     * part must already have been consumed, as the constructor does with super(in).
     */
    public void readFromParcel(Parcel source) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5aa5835d", new Object[]{this, source});
            return;
        }
        // The detail class's loader lets the nested Parcelable be rebuilt; a null written for
        // adItemDetail reads back as null.
        this.adItemDetail = (CNAdxRecommendPictureAndTextDetail) source.readParcelable(CNAdxRecommendPictureAndTextDetail.class.getClassLoader());
        this.templateId = source.readInt();
        this.adSource = source.readString();
        this.id = source.readInt();
        // A list written as null comes back null; an empty one comes back as a new empty list.
        this.feedbackUrls = source.createTypedArrayList(CNAdxFeedbackUrlContent.CREATOR);
        this.templateCode = source.readString();
        this.exposed = source.readByte() != 0;
        this.uniqueKey = source.readString();
        this.startShowTime = source.readLong();
    }

    /**
     * For any name it throws InstantReloadException giving the name, its hash code and this
     * class's path.
     */
    public static Object ipc$super(CNAdxRecommendPictureAndTextItem item, String name, Object... args)
            throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/milavan/wireless/recommend/entity/CNAdxRecommendPictureAndTextItem"));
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
