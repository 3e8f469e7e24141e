/*
 * Parcelable pair of private strings, adsDesc and promotionName. The Parcel constructor and
 * readFromParcel both read them in writeToParcel's order. readFromParcel refills an existing
 * instance instead of creating a new one.
 */
package com.milavan.wireless.recommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RecommendAdPoint implements Parcelable, IMTOPDataObject {

    private String adsDesc;
    private String promotionName;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adsDesc);
        dest.writeString(promotionName);
    }

    /**
     * Overwrites both fields from the parcel's current position, so it must start where
     * writeToParcel's output begins.
     */
    public void readFromParcel(Parcel parcel) {
        adsDesc = parcel.readString();
        promotionName = parcel.readString();
    }

    public RecommendAdPoint() {
        super();
    }

    /**
     * Repeats the reads in readFromParcel, so a new field has to be added here, there and in
     * writeToParcel.
     */
    public RecommendAdPoint(Parcel parcel) {
        adsDesc = parcel.readString();
        promotionName = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Instances come from the Parcel constructor, not from readFromParcel.
     */
    public static final Creator<RecommendAdPoint> CREATOR = new Creator() {
        @Override
        public RecommendAdPoint createFromParcel(Parcel parcel) {
            return newAdPoint(parcel);
        }

        public RecommendAdPoint newAdPoint(Parcel parcel) {
            return new RecommendAdPoint(parcel);
        }

        @Override
        public RecommendAdPoint[] newArray(int size) {
            return newAdPointArray(size);
        }

        public RecommendAdPoint[] newAdPointArray(int size) {
            return new RecommendAdPoint[size];
        }
    };
}
