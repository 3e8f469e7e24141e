/*
 * Carries departure and destination names, a progress type and float progress value, two
 * descriptions, a logo URL and a map-mode flag, and copies itself through an Android Parcel. The
 * Parcel constructor reads fields in the same order writeToParcel writes them, and
 * DeliveryProgressCreator rebuilds instances through it.
 */
package com.milavan.wireless.mtop.business.response.data;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DeliveryProgress implements Parcelable, IMTOPDataObject {

    public static final Creator<DeliveryProgress> CREATOR = new DeliveryProgressCreator();

    public String departureName;

    public String destinationName;

    public int progressType;

    public float progress;

    public String progressDesc;

    public String resultDesc;

    public String serviceLogoUrl;

    public boolean canEnterPackageMapMode;

    public DeliveryProgress() {
    }

    protected DeliveryProgress(Parcel in) {
        this.departureName = in.readString();
        this.destinationName = in.readString();
        this.progressType = in.readInt();
        this.progress = in.readFloat();
        this.progressDesc = in.readString();
        this.resultDesc = in.readString();
        // The map-mode flag is read before serviceLogoUrl to match the write order rather than the
        // field declaration order, and swapping these two reads would misread both the byte and
        // the string.
        this.canEnterPackageMapMode = in.readByte() != 0;
        this.serviceLogoUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.departureName);
        dest.writeString(this.destinationName);
        dest.writeInt(this.progressType);
        dest.writeFloat(this.progress);
        dest.writeString(this.progressDesc);
        dest.writeString(this.resultDesc);
        dest.writeByte((byte) (this.canEnterPackageMapMode ? 1 : 0));
        dest.writeString(this.serviceLogoUrl);
    }
}
