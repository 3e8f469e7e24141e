/*
 * Creator for LogisticsWarningInfo: forwards the Parcel to its protected constructor and sizes new
 * arrays as requested.
 */
package com.milavan.wireless.mtop.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

final class LogisticsWarningInfoCreator implements Parcelable.Creator<LogisticsWarningInfo> {

    @Override
    public LogisticsWarningInfo createFromParcel(Parcel source) {
        return new LogisticsWarningInfo(source);
    }

    @Override
    public LogisticsWarningInfo[] newArray(int size) {
        return new LogisticsWarningInfo[size];
    }
}
