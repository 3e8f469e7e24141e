/*
 * Carries three string fields and two flags for one package and supports Parcel round trips. The
 * Parcel constructor reads exactly the sequence that writeToParcel writes.
 */
package com.milavan.wireless.pickup.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class WaitReceivePackageExtraInfo implements Parcelable, IMTOPDataObject {
    public String gmtArrived;
    public boolean canComplaint;
    public boolean hasComplaint;
    public String complaintJumpUrl;
    public String fakeUserId;
    public static final Creator<WaitReceivePackageExtraInfo> CREATOR = new Creator<WaitReceivePackageExtraInfo>() {
        @Override
        public WaitReceivePackageExtraInfo createFromParcel(Parcel parcel) {
            return new WaitReceivePackageExtraInfo(parcel);
        }

        @Override
        public WaitReceivePackageExtraInfo[] newArray(int i) {
            return new WaitReceivePackageExtraInfo[i];
        }
    };

    public WaitReceivePackageExtraInfo() {
    }

    /**
     * Any nonzero byte reads back as true, and any string that was written as null reads back as
     * null.
     */
    protected WaitReceivePackageExtraInfo(Parcel in) {
        gmtArrived = in.readString();
        canComplaint = in.readByte() != 0;
        hasComplaint = in.readByte() != 0;
        complaintJumpUrl = in.readString();
        fakeUserId = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gmtArrived);
        dest.writeByte((byte) (canComplaint ? 1 : 0));
        dest.writeByte((byte) (hasComplaint ? 1 : 0));
        dest.writeString(complaintJumpUrl);
        dest.writeString(fakeUserId);
    }

}
