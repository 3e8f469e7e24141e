/*
 * Creator for LogisticsComplaintInfo: passes each Parcel to its protected constructor and
 * allocates empty arrays of the requested size.
 */
package com.milavan.wireless.mtop.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

final class LogisticsComplaintInfoCreator implements Parcelable.Creator<LogisticsComplaintInfo> {

    @Override
    public LogisticsComplaintInfo createFromParcel(Parcel source) {
        return new LogisticsComplaintInfo(source);
    }

    @Override
    public LogisticsComplaintInfo[] newArray(int size) {
        return new LogisticsComplaintInfo[size];
    }
}
