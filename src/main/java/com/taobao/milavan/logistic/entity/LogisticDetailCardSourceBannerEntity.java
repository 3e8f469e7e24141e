/*
 * Holds a banner ad entry with four strings (text, lightText, iconUrl, jumpUrl) on top of the
 * BaseAdsBean fields, and passes it through Android Parcels. writeToParcel writes the base fields
 * and then the four strings, and the Parcel constructor, reached through CREATOR.createFromParcel
 * and readFromParcel, reads them back in the same order. When the shared static $ipChange hook is
 * set, every Parcelable method forwards its arguments to it under a key string, and ipc$super lets
 * the hook call the base writeToParcel.
 */
package com.taobao.milavan.logistic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class LogisticDetailCardSourceBannerEntity extends BaseAdsBean implements Parcelable {
    /**
     * One static hook for all instances; the volatile read in each method picks up a hook set on
     * another thread.
     */
    public static transient volatile IpChange $ipChange;
    public static final Parcelable.Creator<LogisticDetailCardSourceBannerEntity> CREATOR = new Parcelable.Creator() {
        public static transient volatile IpChange $ipChange;

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            IpChange ipChange = $ipChange;
            // newArray only wraps createArray when no hook is present, so array creation stays in
            // one place.
            return (ipChange == null || !(ipChange instanceof IpChange)) ? createArray(i) : (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(i)});
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            IpChange ipChange = $ipChange;
            // Returns the typed entity as Object to satisfy the raw Creator interface.
            return (ipChange == null || !(ipChange instanceof IpChange)) ? readFromParcel(parcel) : ipChange.ipc$dispatch("c057b5b", new Object[]{this, parcel});
        }

        public LogisticDetailCardSourceBannerEntity readFromParcel(Parcel parcel) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new LogisticDetailCardSourceBannerEntity(parcel) : (LogisticDetailCardSourceBannerEntity) ipChange.ipc$dispatch("50dd2073", new Object[]{this, parcel});
        }

        public LogisticDetailCardSourceBannerEntity[] createArray(int i) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new LogisticDetailCardSourceBannerEntity[i] : (LogisticDetailCardSourceBannerEntity[]) ipChange.ipc$dispatch("adffc933", new Object[]{this, new Integer(i)});
        }
    };
    public String iconUrl;
    public String jumpUrl;
    public String lightText;
    public String text;

    public LogisticDetailCardSourceBannerEntity() {
    }

    public LogisticDetailCardSourceBannerEntity(Parcel parcel) {
        // The base reads must come first, since writeToParcel puts the base fields ahead of the
        // four strings.
        super(parcel);
        // Read order is text, lightText, iconUrl, jumpUrl, the same as the writes; adding a field
        // means adding it at the same position in both places.
        this.text = parcel.readString();
        this.lightText = parcel.readString();
        this.iconUrl = parcel.readString();
        this.jumpUrl = parcel.readString();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return 0;
        }
        return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
    }

    @Override // com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null string field is written as null and comes back as null from readString.
            super.writeToParcel(parcel, i);
            parcel.writeString(this.text);
            parcel.writeString(this.lightText);
            parcel.writeString(this.iconUrl);
            parcel.writeString(this.jumpUrl);
            return;
        }
        ipChange.ipc$dispatch("23f87e20", new Object[]{this, parcel, new Integer(i)});
    }

    // Instant Run hook that forwards to superclass implementations
    public static Object ipc$super(LogisticDetailCardSourceBannerEntity entity, String methodName, Object... args)
            throws InstantReloadException {
        // Only the method name whose hash equals this constant is handled; every other name throws
        // InstantReloadException naming the class.
        if (methodName.hashCode() != 603487776) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/taobao/milavan/logistic/entity/LogisticDetailCardSourceBannerEntity"));
        }
        // Unboxes args[1] through Number, so any numeric box is accepted for the flags.
        entity.super$writeToParcel((Parcel) args[0], ((Number) args[1]).intValue());
        return null;
    }

    /**
     * Bridge used by ipc$super to run the base writeToParcel on this instance.
     */
    private void super$writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
    }
}
