/*
 * Holds an ad entry with a link and a tag text on top of the BaseAdsBean fields, and moves it
 * through Android Parcels. writeToParcel writes the base fields, then linkUrl, then tagText, and
 * the Parcel constructor, reached through CREATOR, reads them back in that order. Each method
 * first checks the static $ipChange hook and, if one is set, hands its call to the hook instead of
 * running the local body.
 */
package com.taobao.milavan.logistic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class LogisticDetailAllPackageAdEntity extends BaseAdsBean implements Parcelable {
    /**
     * Static, so one hook covers every instance; volatile, so a hook set on one thread is seen by
     * the others.
     */
    public static transient volatile IpChange $ipChange;
    public static final Parcelable.Creator<LogisticDetailAllPackageAdEntity> CREATOR = new Parcelable.Creator() {
        public static transient volatile IpChange $ipChange;

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            IpChange ipChange = $ipChange;
            // With no hook, the array comes from createArray; otherwise the hook gets a key string
            // plus this and the boxed size.
            return (ipChange == null || !(ipChange instanceof IpChange)) ? createArray(i) : (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(i)});
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? readFromParcel(parcel) : ipChange.ipc$dispatch("c057b5b", new Object[]{this, parcel});
        }

        public LogisticDetailAllPackageAdEntity readFromParcel(Parcel parcel) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new LogisticDetailAllPackageAdEntity(parcel) : (LogisticDetailAllPackageAdEntity) ipChange.ipc$dispatch("ad9280e3", new Object[]{this, parcel});
        }

        public LogisticDetailAllPackageAdEntity[] createArray(int i) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new LogisticDetailAllPackageAdEntity[i] : (LogisticDetailAllPackageAdEntity[]) ipChange.ipc$dispatch("8d5fee41", new Object[]{this, new Integer(i)});
        }
    };
    public String linkUrl;
    public String tagText;

    public LogisticDetailAllPackageAdEntity() {
    }

    public LogisticDetailAllPackageAdEntity(Parcel parcel) {
        super(parcel);
        // Must follow super(parcel) and match the write order; swapping these two reads would put
        // the link into tagText and the tag into linkUrl.
        this.linkUrl = parcel.readString();
        this.tagText = parcel.readString();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Zero tells Android the Parcel carries no file descriptors.
            return 0;
        }
        return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
    }

    @Override // com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Base fields go first so that super(parcel) in the constructor consumes exactly them
            // before the two strings here are read.
            super.writeToParcel(parcel, i);
            parcel.writeString(this.linkUrl);
            parcel.writeString(this.tagText);
            return;
        }
        ipChange.ipc$dispatch("23f87e20", new Object[]{this, parcel, new Integer(i)});
    }

    // Instant Run hook that forwards to superclass implementations
    public static Object ipc$super(LogisticDetailAllPackageAdEntity entity, String methodName, Object... args)
            throws InstantReloadException {
        // Any name with a different hash is rejected; the one accepted name routes to the base
        // writeToParcel.
        if (methodName.hashCode() != 603487776) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/taobao/milavan/logistic/entity/LogisticDetailAllPackageAdEntity"));
        }
        // args[0] must be a Parcel and args[1] a Number holding the flags, or the casts throw
        // ClassCastException.
        entity.super$writeToParcel((Parcel) args[0], ((Number) args[1]).intValue());
        return null;
    }

    /**
     * Lets the static ipc$super reach the base writeToParcel, which a static method cannot call
     * through super.
     */
    private void super$writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
    }
}
