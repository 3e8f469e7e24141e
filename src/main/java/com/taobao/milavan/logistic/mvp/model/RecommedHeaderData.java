/*
 * Holds a tab's tabId and tabName strings as an MTOP data object that can also pass through a
 * Parcel, and is nested in JsRecommedData's tabList.
 */
package com.taobao.milavan.logistic.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RecommedHeaderData implements Parcelable, IMTOPDataObject {
    public String tabId;
    public String tabName;

    /**
     * Reads tabId then tabName, matching writeToParcel; reversing either side would swap the two
     * values.
     */
    protected RecommedHeaderData(Parcel in) {
        tabId = in.readString();
        tabName = in.readString();
    }

    /**
     * JsRecommedData rebuilds its tabList through this creator via createTypedArrayList.
     */
    public static final Creator<RecommedHeaderData> CREATOR = new Creator<RecommedHeaderData>() {
        @Override
        public RecommedHeaderData createFromParcel(Parcel in) {
            return new RecommedHeaderData(in);
        }

        @Override
        public RecommedHeaderData[] newArray(int size) {
            return new RecommedHeaderData[size];
        }
    };

    public RecommedHeaderData() {

    }

    /**
     * The flags argument is ignored; both strings are written in a fixed order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(tabId);
        parcel.writeString(tabName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
