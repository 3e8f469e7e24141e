/*
 * Carries one recommended fly-video ad entry across Android Parcels, adding its own fields after
 * those of BaseAdsBean. The CREATOR rebuilds items through the Parcel constructor, and
 * writeToParcel emits the base fields first, then this class's fields in the exact sequence that
 * constructor and readFromParcel consume them. Any field added, removed or reordered must
 * therefore change all three together. Most methods check the static $ipChange hook first; while
 * it holds an IpChange, the call goes to ipc$dispatch with a fixed key and the arguments, and the
 * body here is skipped.
 */
package com.milavan.wireless.recommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNAdxRecommendFlyVideoItem extends BaseAdsBean implements IMTOPDataObject {
    /**
     * Creator used by Parcel to rebuild items; createFromParcel and newArray delegate to typed
     * helpers, and this anonymous class has its own $ipChange that can divert either step.
     */
    public static final Parcelable.Creator<CNAdxRecommendFlyVideoItem> CREATOR = new Parcelable.Creator() {
        public static transient volatile IpChange $ipChange;

        public CNAdxRecommendFlyVideoItem createFlyVideoItem(Parcel parcel) {
            IpChange ipChange = $ipChange;
            return (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) ? new CNAdxRecommendFlyVideoItem(parcel) : (CNAdxRecommendFlyVideoItem) ipChange.ipc$dispatch("e4dc3172", new Object[]{this, parcel});
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            IpChange ipChange = $ipChange;
            return (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) ? createFlyVideoItem(parcel) : ipChange.ipc$dispatch("c057b5b", new Object[]{this, parcel});
        }

        public CNAdxRecommendFlyVideoItem[] newFlyVideoItemArray(int i) {
            IpChange ipChange = $ipChange;
            // Returns a CNAdxRecommendFlyVideoItem[] of length i, so elements stay typed even
            // though newArray exposes it as Object[]; a negative i throws
            // NegativeArraySizeException.
            return (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) ? new CNAdxRecommendFlyVideoItem[i] : (CNAdxRecommendFlyVideoItem[]) ipChange.ipc$dispatch("2b45fa0f", new Object[]{this, Integer.valueOf(i)});
        }

        @Override
        public Object[] newArray(int i) {
            IpChange ipChange = $ipChange;
            return (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) ? newFlyVideoItemArray(i) : (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, Integer.valueOf(i)});
        }
    };
    public static transient volatile IpChange $ipChange;
    public static final String TEMPLATE_FLY_FEEDS_VIDEO = "cn_feeds_video";
    public String adSource;
    public CNAdxRecommendFlyVideoDetail adItemDetail;
    public List<CNAdxFeedbackUrlContent> feedbackUrls;
    /**
     * Declared as int here, separate from the id field that BaseAdsBean exposes (the footer item
     * assigns that one a long), so inside this class id names this field.
     */
    public int id;
    public boolean exposed;
    public int position;
    public int templateId;
    /**
     * Items built with the no-arg constructor keep -1 until a caller sets it; the Parcel
     * constructor overwrites it with whatever value was written, -1 included.
     */
    public long startShowTime = -1;
    public String templateCode;
    public String ut_page_name;
    public String uniqueKey;

    public CNAdxRecommendFlyVideoItem() {
    }

    /**
     * Reads the BaseAdsBean part through super(parcel) first, then this class's fields; the
     * sequence mirrors writeToParcel step for step, and any mismatch shifts every later read onto
     * the wrong bytes.
     */
    public CNAdxRecommendFlyVideoItem(Parcel parcel) {
        super(parcel);
        this.adItemDetail = (CNAdxRecommendFlyVideoDetail) parcel.readParcelable(CNAdxRecommendFlyVideoDetail.class.getClassLoader());
        this.templateId = parcel.readInt();
        this.templateCode = parcel.readString();
        this.uniqueKey = parcel.readString();
        this.adSource = parcel.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so feedbackUrls
        // may be null after unparceling.
        this.feedbackUrls = parcel.createTypedArrayList(CNAdxFeedbackUrlContent.CREATOR);
        this.id = parcel.readInt();
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
        this.exposed = parcel.readByte() != 0;
        this.position = parcel.readInt();
        this.ut_page_name = parcel.readString();
        this.startShowTime = parcel.readLong();
    }

    // Hot-patch entry for super calls; no super method is routed here, so every lookup fails.
    public static Object ipc$super(CNAdxRecommendFlyVideoItem instance, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/recommend/entity/CNAdxRecommendFlyVideoItem"));
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        // Returns 0, so no file descriptors are flagged, unless a patch supplies the value.
        return (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) ? 0 : ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
    }

    /**
     * Refills an existing instance using the same field sequence as the constructor, but reads
     * only the fields declared here and calls no BaseAdsBean reader.
     */
    public void readFromParcel(Parcel parcel) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) {
            this.adItemDetail = (CNAdxRecommendFlyVideoDetail) parcel.readParcelable(CNAdxRecommendFlyVideoDetail.class.getClassLoader());
            this.templateId = parcel.readInt();
            this.templateCode = parcel.readString();
            this.uniqueKey = parcel.readString();
            this.adSource = parcel.readString();
            this.feedbackUrls = parcel.createTypedArrayList(CNAdxFeedbackUrlContent.CREATOR);
            this.id = parcel.readInt();
            this.exposed = parcel.readByte() != 0;
            this.position = parcel.readInt();
            this.ut_page_name = parcel.readString();
            this.startShowTime = parcel.readLong();
            return;
        }
        ipChange.ipc$dispatch("5aa5835d", new Object[]{this, parcel});
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) {
            super.writeToParcel(parcel, i);
            // writeParcelable also records the class name, or a null marker for a null
            // adItemDetail, which readParcelable then resolves with the detail class's loader.
            parcel.writeParcelable(this.adItemDetail, i);
            parcel.writeInt(this.templateId);
            parcel.writeString(this.templateCode);
            parcel.writeString(this.uniqueKey);
            parcel.writeString(this.adSource);
            parcel.writeTypedList(this.feedbackUrls);
            parcel.writeInt(this.id);
            parcel.writeByte(this.exposed ? (byte) 1 : (byte) 0);
            parcel.writeInt(this.position);
            parcel.writeString(this.ut_page_name);
            parcel.writeLong(this.startShowTime);
            return;
        }
        ipChange.ipc$dispatch("23f87e20", new Object[]{this, parcel, Integer.valueOf(i)});
    }
}
