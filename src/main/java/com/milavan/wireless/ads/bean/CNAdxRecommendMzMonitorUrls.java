/*
 * Groups the monitor URL lists for four ad events: exposure, video play start, click and display
 * impression. Each slot is a CNAdxRecommendMzMonitorItem and is null until set.
 */
package com.milavan.wireless.ads.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNAdxRecommendMzMonitorUrls implements Parcelable, Serializable, IMTOPDataObject {
    public CNAdxRecommendMzMonitorItem EXPOSURE;
    public CNAdxRecommendMzMonitorItem VIDEO_PLAY_START;
    public CNAdxRecommendMzMonitorItem CLICK;
    public CNAdxRecommendMzMonitorItem DISPLAY_IMP;

    public CNAdxRecommendMzMonitorUrls() {
    }

    public CNAdxRecommendMzMonitorUrls(Parcel in) {
        // Reads the four slots in the same order writeToParcel writes them; changing one order
        // without the other would hand one event's URLs to another. The item class loader lets
        // readParcelable resolve the item type, and a slot written as null is read back as null.
        EXPOSURE = in.readParcelable(CNAdxRecommendMzMonitorItem.class.getClassLoader());
        VIDEO_PLAY_START = in.readParcelable(CNAdxRecommendMzMonitorItem.class.getClassLoader());
        CLICK = in.readParcelable(CNAdxRecommendMzMonitorItem.class.getClassLoader());
        DISPLAY_IMP = in.readParcelable(CNAdxRecommendMzMonitorItem.class.getClassLoader());
    }

    public static final Creator<CNAdxRecommendMzMonitorUrls> CREATOR = new Creator<CNAdxRecommendMzMonitorUrls>() {
        @Override
        public CNAdxRecommendMzMonitorUrls createFromParcel(Parcel in) {
            return new CNAdxRecommendMzMonitorUrls(in);
        }

        @Override
        public CNAdxRecommendMzMonitorUrls[] newArray(int size) {
            return new CNAdxRecommendMzMonitorUrls[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(EXPOSURE, i);
        parcel.writeParcelable(VIDEO_PLAY_START, i);
        parcel.writeParcelable(CLICK, i);
        parcel.writeParcelable(DISPLAY_IMP, i);
    }
}
