/*
 * Bundles a tracking number, a station id and a location given as longitude and latitude strings,
 * and carries them across Android parcels through writeToParcel, the protected constructor and
 * CREATOR.
 */
package com.milavan.wireless.pickup.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ReportErrorEntity implements Parcelable, IMTOPDataObject{
    public String mailNo;
    public String longitude;
    public String latitude;
    public String stationId;

    public ReportErrorEntity() {

    }

    /**
     * Reads longitude, latitude, mailNo, then stationId, the same order writeToParcel uses.
     * mailNo is declared first but travels after the coordinates.
     */
    protected ReportErrorEntity(Parcel in) {
        longitude = in.readString();
        latitude = in.readString();
        mailNo = in.readString();
        stationId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads in this write order; changing only one side would make mailNo
        // receive a coordinate with no error raised, because all four fields are strings.
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(mailNo);
        dest.writeString(stationId);
    }
 
    public static final Creator<ReportErrorEntity> CREATOR = new Creator<ReportErrorEntity>() {
        @Override
        public ReportErrorEntity createFromParcel(Parcel in) {
            return new ReportErrorEntity(in);
        }

        @Override
        public ReportErrorEntity[] newArray(int size) {
            return new ReportErrorEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
