/*
 * Holds whether a background should be shown and its color string, and parcels them as a flag byte
 * followed by the string; the reading constructor must keep that same order.
 */
package com.milavan.wireless.logisticsdetail.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CPBackgroundColor implements Parcelable, IMTOPDataObject {

    public boolean isShowCpBackground;
    public String backgroundColor;

    public CPBackgroundColor() {}

    protected CPBackgroundColor(Parcel in) {
        // writeToParcel writes 1 or 0; any nonzero byte reads as true.
        isShowCpBackground = in.readByte() != 0;
        backgroundColor = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isShowCpBackground ? 1 : 0));
        dest.writeString(backgroundColor);
    }

    /**
     * Declared after the parcel methods, which is fine: Android finds CREATOR by name, not by
     * position.
     */
    public static final Creator<CPBackgroundColor> CREATOR = new Creator<CPBackgroundColor>() {
        @Override
        public CPBackgroundColor createFromParcel(Parcel in) {
            return new CPBackgroundColor(in);
        }

        @Override
        public CPBackgroundColor[] newArray(int size) {
            return new CPBackgroundColor[size];
        }
    };
}
