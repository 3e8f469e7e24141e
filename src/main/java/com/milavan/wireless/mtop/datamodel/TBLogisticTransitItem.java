/*
 * One entry in a package's transit timeline: a message, a time, a section name and icon, and an
 * int background color. It is a Parcelable so that TBLogisticPackageItem.transitList can be
 * parceled with its package.
 */
package com.milavan.wireless.mtop.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TBLogisticTransitItem implements Parcelable, IMTOPDataObject {
    /**
     * backgroundColor is a primitive int, so an unset value is 0, and it is parceled last with
     * writeInt.
     */
    public int backgroundColor;
    public String message;
    public String time;
    public String sectionName;
    public String sectionIcon;

    public TBLogisticTransitItem() {
    }

    /**
     * Fields are read in the order writeToParcel writes them: message, time, sectionName,
     * sectionIcon, backgroundColor. Changing one side without the other shifts values between fields.
     */
    protected TBLogisticTransitItem(Parcel in) {
        message = in.readString();
        time = in.readString();
        sectionName = in.readString();
        sectionIcon = in.readString();
        backgroundColor = in.readInt();
    }


    /**
     * Writes the four strings first and the int last. Nothing here checks or converts the values,
     * so null strings are written as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(time);
        dest.writeString(sectionName);
        dest.writeString(sectionIcon);
        dest.writeInt(backgroundColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TBLogisticTransitItem> CREATOR = new Creator<TBLogisticTransitItem>() {
        @Override
        public TBLogisticTransitItem createFromParcel(Parcel in) {
            return new TBLogisticTransitItem(in);
        }

        @Override
        public TBLogisticTransitItem[] newArray(int size) {
            return new TBLogisticTransitItem[size];
        }
    };
}
