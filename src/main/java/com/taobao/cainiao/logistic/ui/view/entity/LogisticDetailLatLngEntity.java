/*
 * Describes one map point for the detail page, with coordinates, a city name, display text and a
 * scaling type. It travels as a Parcelable through writeToParcel and the Parcel constructor.
 */
package com.taobao.cainiao.logistic.ui.view.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LogisticDetailLatLngEntity implements Parcelable {

    public double cityLat;
    public double cityLng;
    public String cityName;
    public boolean isDetailAddress;
    public double nextNodePercent;
    public String display;
    /** How the map fits around this point when it is the only one. */
    public String scalingType;

    /**
     * Leaves all coordinates at 0.0 and all strings null.
     */
    public LogisticDetailLatLngEntity() {

    }

    /**
     * Only the coordinates are set; cityName, display and scalingType stay null, isDetailAddress
     * false and nextNodePercent 0.0.
     */
    public LogisticDetailLatLngEntity(double cityLat, double cityLng) {
        this.cityLat = cityLat;
        this.cityLng = cityLng;
    }

    /**
     * The read order must mirror writeToParcel: two doubles, a string, a byte, a double, then two
     * strings. Any mismatch shifts every later value.
     */
    protected LogisticDetailLatLngEntity(Parcel in) {
        cityLat = in.readDouble();
        cityLng = in.readDouble();
        cityName = in.readString();
        // Any nonzero byte reads back as true.
        isDetailAddress = in.readByte() != 0;
        nextNodePercent = in.readDouble();
        display = in.readString();
        scalingType = in.readString();
    }

    public static final Creator<LogisticDetailLatLngEntity> CREATOR = new Creator<LogisticDetailLatLngEntity>() {
        @Override
        public LogisticDetailLatLngEntity createFromParcel(Parcel in) {
            return new LogisticDetailLatLngEntity(in);
        }

        @Override
        public LogisticDetailLatLngEntity[] newArray(int size) {
            return new LogisticDetailLatLngEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(cityLat);
        dest.writeDouble(cityLng);
        dest.writeString(cityName);
        // Written as 1 or 0 to match the nonzero test on read.
        dest.writeByte((byte) (isDetailAddress ? 1 : 0));
        dest.writeDouble(nextNodePercent);
        dest.writeString(display);
        dest.writeString(scalingType);
    }
}
