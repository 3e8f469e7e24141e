/*
 * Parcels a minimal list entry holding a template id and code, a position, an exposure flag and
 * the inherited id, written after the BaseAdsBean part. Items are rebuilt through the CREATOR's
 * Parcel constructor or refilled by readFromParcel, and both read this class's part in the order
 * writeToParcel emits it: templateId, id, exposed, templateCode, position. While $ipChange holds
 * an IpChange, the methods that check it forward to ipc$dispatch.
 */
package com.milavan.wireless.recommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNAdxRecommendFooterViewItem extends BaseAdsBean implements IMTOPDataObject {
    /**
     * createFromParcel goes through createFooterViewItem to the Parcel constructor, and newArray
     * goes through newFooterViewItemArray, which returns a typed array of the requested length.
     */
    public static final Parcelable.Creator<CNAdxRecommendFooterViewItem> CREATOR = new Parcelable.Creator() {
        public static transient volatile IpChange $ipChange;

        public CNAdxRecommendFooterViewItem createFooterViewItem(Parcel parcel) {
            IpChange ipChange = $ipChange;
            return (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) ? new CNAdxRecommendFooterViewItem(parcel) : (CNAdxRecommendFooterViewItem) ipChange.ipc$dispatch("d5fac59b", new Object[]{this, parcel});
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            IpChange ipChange = $ipChange;
            return (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) ? createFooterViewItem(parcel) : ipChange.ipc$dispatch("c057b5b", new Object[]{this, parcel});
        }

        public CNAdxRecommendFooterViewItem[] newFooterViewItemArray(int i) {
            IpChange ipChange = $ipChange;
            return (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) ? new CNAdxRecommendFooterViewItem[i] : (CNAdxRecommendFooterViewItem[]) ipChange.ipc$dispatch("7d5b4b56", new Object[]{this, Integer.valueOf(i)});
        }

        @Override
        public Object[] newArray(int i) {
            IpChange ipChange = $ipChange;
            return (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) ? newFooterViewItemArray(i) : (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, Integer.valueOf(i)});
        }
    };
    public static transient volatile IpChange $ipChange;
    public static final String TEMPLATE_LOAD_MORE_FOOTER_VIEW = "fly_ad_load_more_footer_view";
    public static final String TEMPLATE_NO_MORE_FOOTER_VIEW = "fly_ad_no_more_footer_view";
    public boolean exposed;
    public int position;
    public int templateId;
    public String templateCode;

    public CNAdxRecommendFooterViewItem() {
    }

    /**
     * id is not declared in this class, so it is the field inherited from BaseAdsBean; it is read
     * as a long to match writeLong in writeToParcel.
     */
    public CNAdxRecommendFooterViewItem(Parcel parcel) {
        super(parcel);
        this.templateId = parcel.readInt();
        this.id = parcel.readLong();
        // A byte of 1 means exposed; any non-zero byte reads back as true.
        this.exposed = parcel.readByte() != 0;
        this.templateCode = parcel.readString();
        this.position = parcel.readInt();
    }

    // Hot-patch entry for super calls; no super method is routed here, so every lookup fails.
    public static Object ipc$super(CNAdxRecommendFooterViewItem instance, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/recommend/entity/CNAdxRecommendFooterViewItem"));
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        // 0 unless a patch supplies the value.
        return (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) ? 0 : ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
    }

    /**
     * Refills an existing item with the same five reads as the constructor, without calling a
     * BaseAdsBean reader.
     */
    public void readFromParcel(Parcel parcel) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) {
            this.templateId = parcel.readInt();
            this.id = parcel.readLong();
            this.exposed = parcel.readByte() != 0;
            this.templateCode = parcel.readString();
            this.position = parcel.readInt();
            return;
        }
        ipChange.ipc$dispatch("5aa5835d", new Object[]{this, parcel});
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange) || !(ipChange instanceof IpChange)) {
            // The superclass writes its fields first so that super(parcel) in the constructor
            // finds them at the start of the Parcel.
            super.writeToParcel(parcel, i);
            parcel.writeInt(this.templateId);
            parcel.writeLong(this.id);
            parcel.writeByte(this.exposed ? (byte) 1 : (byte) 0);
            // writeString accepts null and readString then returns null, so a missing templateCode
            // round-trips as null.
            parcel.writeString(this.templateCode);
            parcel.writeInt(this.position);
            return;
        }
        ipChange.ipc$dispatch("23f87e20", new Object[]{this, parcel, Integer.valueOf(i)});
    }
}
