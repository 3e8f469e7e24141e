/*
 * Bundles a station with two package lists so all three cross a Parcel as one object. The station
 * is written as a Parcelable together with its class name. Each list is written with
 * writeTypedList and rebuilt through the CREATOR of its element type.
 */
package com.milavan.wireless.pickup.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class StationPickUpInfo implements Parcelable, IMTOPDataObject {
    public StationInfo stationInfo;
    public List<PickUpNormalPackageInfo> packagesInfo;
    public List<SamplePackageInfo> samplePackagesInfo;

    public static final Creator<StationPickUpInfo> CREATOR = new Creator<StationPickUpInfo>() {
        @Override
        public StationPickUpInfo createFromParcel(Parcel parcel) {
            return new StationPickUpInfo(parcel);
        }

        @Override
        public StationPickUpInfo[] newArray(int i) {
            return new StationPickUpInfo[i];
        }
    };

    public StationPickUpInfo() {
    }

    /**
     * The read order mirrors writeToParcel: station, then normal packages, then samples. A list
     * written as null comes back as null, and an empty list comes back empty.
     */
    protected StationPickUpInfo(Parcel in) {
        // The class loader is passed so the framework can create the StationInfo while
        // unmarshalling.
        stationInfo = in.readParcelable(StationInfo.class.getClassLoader());
        packagesInfo = in.createTypedArrayList(PickUpNormalPackageInfo.CREATOR);
        samplePackagesInfo = in.createTypedArrayList(SamplePackageInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(stationInfo, flags);
        dest.writeTypedList(packagesInfo);
        dest.writeTypedList(samplePackagesInfo);
    }
}
