/*
 * Wraps a response whose payload is a list of packages. It parcels the list by handing each
 * element to LogisticsPackageDO's own writeToParcel and CREATOR.
 */
package com.taobao.cainiao.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticsdetailOrderCodeMailNoGetResponseData implements Parcelable, IMTOPDataObject {
    /**
     * May be null when the response has no list. A null list survives a parcel round trip as null,
     * not as an empty list.
     */
    public List<LogisticsPackageDO> result;

    public static final Parcelable.Creator<LogisticsdetailOrderCodeMailNoGetResponseData> CREATOR = new Parcelable.Creator<LogisticsdetailOrderCodeMailNoGetResponseData>() {
        @Override
        public LogisticsdetailOrderCodeMailNoGetResponseData createFromParcel(Parcel source) {
            return new LogisticsdetailOrderCodeMailNoGetResponseData(source);
        }

        @Override
        public LogisticsdetailOrderCodeMailNoGetResponseData[] newArray(int size) {
            return new LogisticsdetailOrderCodeMailNoGetResponseData[size];
        }
    };

    public LogisticsdetailOrderCodeMailNoGetResponseData() {
    }

    public LogisticsdetailOrderCodeMailNoGetResponseData(Parcel in) {
        // Each element is rebuilt by LogisticsPackageDO's Parcel constructor, so any change to
        // that class's wire order is picked up here automatically.
        this.result = in.createTypedArrayList(LogisticsPackageDO.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.result);
    }
}
