/*
 * Parcelable warning record with title, text, time strings and an int type. The constructor and
 * writeToParcel must keep the same three strings then int order.
 */
package com.milavan.wireless.mtop.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticsWarningInfo implements Parcelable, IMTOPDataObject {
    public String warningTitle;
    public String warningText;
    public String warningTime;
    public int warningType;

    public LogisticsWarningInfo() {
        super();
    }

    /**
     * Reads three strings, then the int, matching writeToParcel.
     */
    protected LogisticsWarningInfo(Parcel in) {
        warningTitle = in.readString();
        warningText = in.readString();
        warningTime = in.readString();
        warningType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(warningTitle);
        dest.writeString(warningText);
        dest.writeString(warningTime);
        dest.writeInt(warningType);
    }

    public static final Parcelable.Creator<LogisticsWarningInfo> CREATOR = new LogisticsWarningInfoCreator();

}
