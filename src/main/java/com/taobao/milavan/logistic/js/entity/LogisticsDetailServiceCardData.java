/*
 * Wraps a list of service template entries so it can be passed through a Parcel. The list is the
 * only state: it is written with writeList, and each entry is rebuilt with its own class loader.
 */
package com.taobao.milavan.logistic.js.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticsDetailServiceCardData implements Parcelable, IMTOPDataObject {

    /**
     * Each entry pairs a numeric type with JSON text, and the order of the list is kept across the
     * Parcel.
     */
    public ArrayList<LogisticsDetailServiceTemplateBaseUIData> templateArray;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.templateArray);
    }

    public static final Creator<LogisticsDetailServiceCardData> CREATOR = new Creator<LogisticsDetailServiceCardData>() {
        @Override
        public LogisticsDetailServiceCardData createFromParcel(Parcel in) {
            return new LogisticsDetailServiceCardData(in);
        }

        @Override
        public LogisticsDetailServiceCardData[] newArray(int size) {
            return new LogisticsDetailServiceCardData[size];
        }
    };

    public LogisticsDetailServiceCardData() {
    }

    protected LogisticsDetailServiceCardData(Parcel in) {
        // readList appends, so a fresh list is made first. A list that was null when written comes
        // back as an empty list.
        this.templateArray = new ArrayList<>();
        in.readList(this.templateArray, LogisticsDetailServiceTemplateBaseUIData.class.getClassLoader());
    }
}
