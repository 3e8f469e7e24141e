/*
 * Carries three request strings, action, requestUid and packageId, and moves them across a Parcel.
 * The Parcel constructor reads requestUid, then action, then packageId. writeToParcel writes them
 * in that same order, which differs from the order the fields are declared. CREATOR builds
 * instances through readFromParcel and arrays through createArray. Every method forwards to
 * $ipChange.ipc$dispatch instead of running its body when that static field holds an IpChange.
 */
package com.milavan.wireless.privacy.model.handleauthapply;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class HandleAuthButtonRequestData implements Parcelable {
    public static transient volatile IpChange $ipChange;
    /**
     * This field is declared first but serialized second. Only the constructor and writeToParcel
     * set the parcel order.
     */
    public String action;
    public String requestUid;
    public String packageId;

    public HandleAuthButtonRequestData() {

    }

    public HandleAuthButtonRequestData(Parcel in) {
        // Reads must follow writeToParcel exactly. All three values are strings, so swapping two
        // reads would exchange their values without any error.
        this.requestUid = in.readString();
        this.action = in.readString();
        this.packageId = in.readString();
    }

    public static final Creator<HandleAuthButtonRequestData> CREATOR = new Creator<HandleAuthButtonRequestData>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public HandleAuthButtonRequestData createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthButtonRequestData) ipChange.ipc$dispatch("c057b5b", new Object[]{this, in});
            }
            return readFromParcel(in);
        }

        @Override
        public HandleAuthButtonRequestData[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthButtonRequestData[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
            // newArray delegates here through createArray. Only the array is allocated, and every
            // slot is null.
            return createArray(size);
        }

        public HandleAuthButtonRequestData readFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthButtonRequestData) ipChange.ipc$dispatch("e7acfc90", new Object[]{this, in});
            }
            return new HandleAuthButtonRequestData(in);
        }

        public HandleAuthButtonRequestData[] createArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HandleAuthButtonRequestData[]) ipChange.ipc$dispatch("9d1bdc14", new Object[]{this, new Integer(size)});
            }
            return new HandleAuthButtonRequestData[size];
        }
    };

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        // A null field is written as a null string and read back as null, so a missing value
        // survives the round trip.
        dest.writeString(this.requestUid);
        dest.writeString(this.action);
        dest.writeString(this.packageId);
    }
}
