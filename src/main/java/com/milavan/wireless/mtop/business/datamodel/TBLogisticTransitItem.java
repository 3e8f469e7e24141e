/*
 * Holds one step of a package's transit trace and parcels it as four strings followed by the int
 * backgroundColor. The Parcel constructor, reached through CREATOR, reads the fields back in the
 * order writeToParcel writes them, so both sides must change together.
 */
package com.milavan.wireless.mtop.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TBLogisticTransitItem implements Parcelable, IMTOPDataObject {
    public String message;
    public String time;
    public String sectionName;
    public String sectionIcon;
    public int backgroundColor;

    /**
     * Reads the four strings and backgroundColor in the same order that writeToParcel writes them.
     */
    protected TBLogisticTransitItem(Parcel in) {
        message = in.readString();
        time = in.readString();
        sectionName = in.readString();
        sectionIcon = in.readString();
        backgroundColor = in.readInt();
    }

    public TBLogisticTransitItem() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(time);
        dest.writeString(sectionName);
        dest.writeString(sectionIcon);
        dest.writeInt(backgroundColor);
    }

    /**
     * Found through the class loader that TBLogisticPackageItem passes to readArrayList, so each
     * element of its transitList is rebuilt here.
     */
    public static final Parcelable.Creator<TBLogisticTransitItem> CREATOR = new Parcelable.Creator<TBLogisticTransitItem>() {
        public TBLogisticTransitItem createFromParcel(Parcel in) {
            return new TBLogisticTransitItem(in);
        }

        public TBLogisticTransitItem[] newArray(int size) {
            return new TBLogisticTransitItem[size];
        }
    };
}
