/*
 * Holds four strings (cpName, from, mailNo and to) and copies them into and out of an Android
 * Parcel so they can pass between components.
 */
package com.taobao.cainiao.logistic.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TimelineAnchorBanner implements Parcelable {
    public static final Creator<TimelineAnchorBanner> CREATOR = new Creator<TimelineAnchorBanner>() {
        public TimelineAnchorBanner createFromParcel(Parcel source) {
            return new TimelineAnchorBanner(source);
        }

        public TimelineAnchorBanner[] newArray(int size) {
            return new TimelineAnchorBanner[size];
        }
    };
    public String cpName;
    public String from;
    public String mailNo;
    public String to;

    public TimelineAnchorBanner() {
    }

    /**
     * The fields are read in the same order writeToParcel writes them. readString returns null
     * where a null was written, so any of the four may be null after unparcelling.
     */
    protected TimelineAnchorBanner(Parcel in) {
        this.cpName = in.readString();
        this.from = in.readString();
        this.mailNo = in.readString();
        this.to = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cpName);
        dest.writeString(this.from);
        dest.writeString(this.mailNo);
        dest.writeString(this.to);
    }
}
