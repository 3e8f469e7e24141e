/*
 * An image reference plus the inherited eventMark, parceled as two strings: imageUrl first, then
 * eventMark. The Parcel constructor reads them in that order, so swapping either side would put
 * the mark into the URL.
 */
package com.taobao.milavan.logistic.js.entity.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.milavan.logistic.js.entity.OnLogisticEventClick;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticsImageData extends OnLogisticEventClick implements Parcelable, IMTOPDataObject {

    //  datasource对应的key值
    public String imageUrl;

    public static final Creator<LogisticsImageData> CREATOR = new Creator<LogisticsImageData>() {
        @Override
        public LogisticsImageData createFromParcel(Parcel in) {
            return new LogisticsImageData(in);
        }

        @Override
        public LogisticsImageData[] newArray(int size) {
            return new LogisticsImageData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageUrl);
        // eventMark is declared in OnLogisticEventClick, so it has to be parceled here along with
        // the image URL.
        dest.writeString(this.eventMark);
    }

    public LogisticsImageData() {
    }

    protected LogisticsImageData(Parcel in) {
        this.imageUrl = in.readString();
        this.eventMark = in.readString();
    }
}
