/*
 * Carries a survey entry, an image URL and a link, on top of the BaseAdsBean fields, and moves it
 * through Android Parcels. writeToParcel writes the base fields, then surveyImageUrl, then
 * surveyLink, and the Parcel constructor, reached through CREATOR, reads them back in that order.
 * Each method checks the static $ipChange hook first and, when it is set, passes the call to it
 * with a key string and its arguments; ipc$super gives the hook a route back to the base
 * writeToParcel.
 */
package com.taobao.milavan.logistic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class LogisticDetailNpsEntity extends BaseAdsBean implements Parcelable {
    /**
     * Shared by all instances; null means every method runs its own body.
     */
    public static transient volatile IpChange $ipChange;
    public static final Parcelable.Creator<LogisticDetailNpsEntity> CREATOR = new Parcelable.Creator() {
        public static transient volatile IpChange $ipChange;

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            IpChange ipChange = $ipChange;
            // For a size of 3 with no hook, createArray returns a LogisticDetailNpsEntity array of
            // length 3 with null slots.
            return (ipChange == null || !(ipChange instanceof IpChange)) ? createArray(i) : (Object[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(i)});
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            IpChange ipChange = $ipChange;
            // Goes through readFromParcel, which calls the Parcel constructor below.
            return (ipChange == null || !(ipChange instanceof IpChange)) ? readFromParcel(parcel) : ipChange.ipc$dispatch("c057b5b", new Object[]{this, parcel});
        }

        public LogisticDetailNpsEntity readFromParcel(Parcel parcel) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new LogisticDetailNpsEntity(parcel) : (LogisticDetailNpsEntity) ipChange.ipc$dispatch("6a5c6278", new Object[]{this, parcel});
        }

        public LogisticDetailNpsEntity[] createArray(int i) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new LogisticDetailNpsEntity[i] : (LogisticDetailNpsEntity[]) ipChange.ipc$dispatch("6e718cd2", new Object[]{this, new Integer(i)});
        }
    };
    public String surveyImageUrl;
    public String surveyLink;

    public LogisticDetailNpsEntity() {
    }

    public LogisticDetailNpsEntity(Parcel parcel) {
        // Reads the base fields first, mirroring writeToParcel, so the stream position lines up
        // for the two strings.
        super(parcel);
        this.surveyImageUrl = parcel.readString();
        // The order must stay image URL then link; swapping it would put each value into the other
        // field.
        this.surveyLink = parcel.readString();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // No file descriptors are written, so the contents mask is zero.
            return 0;
        }
        return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
    }

    @Override // com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Base first, then the two survey strings, the exact order the Parcel constructor
            // expects.
            super.writeToParcel(parcel, i);
            parcel.writeString(this.surveyImageUrl);
            parcel.writeString(this.surveyLink);
            return;
        }
        // With a hook present, nothing is written locally; the hook decides what goes into the
        // Parcel.
        ipChange.ipc$dispatch("23f87e20", new Object[]{this, parcel, new Integer(i)});
    }

    // Instant Run hook that forwards to superclass implementations
    public static Object ipc$super(LogisticDetailNpsEntity entity, String methodName, Object... args)
            throws InstantReloadException {
        // A single method name is accepted, matched by its hash; any other name throws.
        if (methodName.hashCode() != 603487776) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/taobao/milavan/logistic/entity/LogisticDetailNpsEntity"));
        }
        entity.super$writeToParcel((Parcel) args[0], ((Number) args[1]).intValue());
        return null;
    }

    /**
     * Static ipc$super cannot use super, so it calls the base writeToParcel through this private
     * method.
     */
    private void super$writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
    }
}
