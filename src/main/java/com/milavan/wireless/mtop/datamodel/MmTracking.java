/*
 * Parcelable tracking entry pairing an integer sdk value with a URL; MaterialContentMapper holds
 * several lists of these and rebuilds them through CREATOR.
 */
package com.milavan.wireless.mtop.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MmTracking implements Parcelable ,IMTOPDataObject{

    public int sdk;
    public String url;

    public MmTracking() {
    }

    /**
     * Reads sdk then url, the order writeToParcel writes them; changing one order without the
     * other corrupts every tracking list.
     */
    protected MmTracking(Parcel in) {
        this.sdk = in.readInt();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<MmTracking> CREATOR = new Parcelable.Creator<MmTracking>() {
        @Override
        public MmTracking createFromParcel(Parcel source) {
            return new MmTracking(source);
        }

        @Override
        public MmTracking[] newArray(int size) {
            return new MmTracking[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sdk);
        dest.writeString(this.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
