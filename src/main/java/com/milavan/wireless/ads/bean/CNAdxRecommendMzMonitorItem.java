/*
 * Holds a list of URL strings for one monitored ad event, passable between Android components as a
 * Parcelable and also marked Serializable and as an mtop data object.
 */
package com.milavan.wireless.ads.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNAdxRecommendMzMonitorItem implements Parcelable, Serializable, IMTOPDataObject {
    public List<String> urls;

    public CNAdxRecommendMzMonitorItem() {
    }

    public CNAdxRecommendMzMonitorItem(Parcel in) {
        // Reads back what writeToParcel writes with writeStringList; a null list written there
        // comes back as null.
        urls = in.createStringArrayList();
    }

    public static final Creator<CNAdxRecommendMzMonitorItem> CREATOR = new Creator<CNAdxRecommendMzMonitorItem>() {
        @Override
        public CNAdxRecommendMzMonitorItem createFromParcel(Parcel in) {
            return new CNAdxRecommendMzMonitorItem(in);
        }

        @Override
        public CNAdxRecommendMzMonitorItem[] newArray(int size) {
            return new CNAdxRecommendMzMonitorItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(urls);
    }
}
