package com.milavan.wireless.pickup.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tag shown on a pickup package sample (SamplePackageInfo.tags): its text.
 */
public class TagInfo implements Parcelable {
    public String desc;

    public TagInfo() {
    }

    protected TagInfo(Parcel in) {
        desc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(desc);
    }

    public static final Creator<TagInfo> CREATOR = new Creator<TagInfo>() {
        @Override
        public TagInfo createFromParcel(Parcel in) {
            return new TagInfo(in);
        }

        @Override
        public TagInfo[] newArray(int size) {
            return new TagInfo[size];
        }
    };
}
