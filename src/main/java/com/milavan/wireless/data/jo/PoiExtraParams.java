/*
 * Carries two coordinate pairs and a place name between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.milavan.wireless.data.jo;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiExtraParams implements Parcelable {
    public double currentLatitude;
    public double currentLongitude;
    public double boxLatitude;
    public double boxLongitude;
    public String poiName;

    public static final Parcelable.Creator<PoiExtraParams> CREATOR = new Creator() {
        @Override
        public PoiExtraParams createFromParcel(Parcel parcel) {
            return new PoiExtraParams(parcel);
        }

        @Override
        public PoiExtraParams[] newArray(int i) {
            // Returns an array of nulls that the framework fills in itself.
            return new PoiExtraParams[i];
        }
    };

    public PoiExtraParams() {}

    /**
     * Must read four doubles and then the string in exactly the order writeToParcel writes them;
     * reordering either side without the other shifts every value.
     */
    protected PoiExtraParams(Parcel in) {
        currentLatitude = in.readDouble();
        currentLongitude = in.readDouble();
        boxLatitude = in.readDouble();
        boxLongitude = in.readDouble();
        poiName = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(currentLatitude);
        dest.writeDouble(currentLongitude);
        dest.writeDouble(boxLatitude);
        dest.writeDouble(boxLongitude);
        dest.writeString(poiName);
    }
}
