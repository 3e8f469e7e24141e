/*
 * Parcelable delivery progress snapshot: departure and destination names, a progress type, a
 * double progress value and two description strings. The Parcel constructor reads strings, an int,
 * a double, then strings in exactly the sequence writeToParcel writes them, so adding a field
 * needs the same slot on both sides.
 */
package com.milavan.wireless.mtop.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticsDeliveryProgress implements Parcelable, IMTOPDataObject {
    public String departureName;
    public String destinationName;
    public int progressType;
    public double progress;
    public String progressDesc;
    public String resultDesc;

    public LogisticsDeliveryProgress() {
        super();
    }

    /**
     * Read order: two strings, int, double, two strings; it mirrors writeToParcel field for field.
     */
    protected LogisticsDeliveryProgress(Parcel in) {
        departureName = in.readString();
        destinationName = in.readString();
        progressType = in.readInt();
        progress = in.readDouble();
        progressDesc = in.readString();
        resultDesc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        dest.writeString(departureName);
        dest.writeString(destinationName);
        dest.writeInt(progressType);
        // The double goes through writeDouble and readDouble, so the value round-trips exactly.
        dest.writeDouble(progress);
        dest.writeString(progressDesc);
        dest.writeString(resultDesc);
    }

    public static final Parcelable.Creator<LogisticsDeliveryProgress> CREATOR = new LogisticsDeliveryProgressCreator();

}
