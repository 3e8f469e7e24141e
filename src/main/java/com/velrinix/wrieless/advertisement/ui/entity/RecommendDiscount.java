package com.velrinix.wrieless.advertisement.ui.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A discount line of a recommended good; the recommend views show the first one's text.
 */
public class RecommendDiscount implements Parcelable {

    public String disCountInfo;

    public RecommendDiscount() {
    }

    protected RecommendDiscount(Parcel in) {
        this.disCountInfo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.disCountInfo);
    }

    public static final Creator<RecommendDiscount> CREATOR = new Creator<RecommendDiscount>() {
        @Override
        public RecommendDiscount createFromParcel(Parcel source) {
            return new RecommendDiscount(source);
        }

        @Override
        public RecommendDiscount[] newArray(int size) {
            return new RecommendDiscount[size];
        }
    };
}
