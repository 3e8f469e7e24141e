/*
 * Carries a delivery station's predicted-arrival text, station name and opening hours as an MTOP
 * data object that can be passed in a Parcel. CREATOR rebuilds it with the protected Parcel
 * constructor, so write and read order must match.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class StationPredictData implements Parcelable, IMTOPDataObject {
    public String desc; //预计送达时间
    public String stationName;//配送网点名称
    public String officeTime;//营业时间，例如早上8点到晚上7点
    public StationPredictData() {
    }



    /**
     * Reads desc, stationName, officeTime in the same order writeToParcel writes them. A field
     * written as null comes back as null.
     */
    protected StationPredictData(Parcel in) {
        desc = in.readString();
        stationName = in.readString();
        officeTime=in.readString();
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is not used. All three fields are always written as plain strings.
        parcel.writeString(desc);
        parcel.writeString(stationName);
        parcel.writeString(officeTime);
    }


    public static final Creator<StationPredictData> CREATOR = new Creator<StationPredictData>() {
        public StationPredictData createFromParcel(Parcel source) {
            return new StationPredictData(source);
        }

        public StationPredictData[] newArray(int size) {
            return new StationPredictData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
