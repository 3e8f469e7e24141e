/*
 * Lets Android rebuild CpInfo objects through the protected Parcel constructor and allocate CpInfo
 * arrays of a given size.
 */
package com.milavan.wireless.mtop.business.response.data;

import android.os.Parcel;
import android.os.Parcelable;

final class CpInfoCreator implements Parcelable.Creator<CpInfo> {

    @Override
    public CpInfo createFromParcel(Parcel source) {
        return new CpInfo(source);
    }

    @Override
    public CpInfo[] newArray(int size) {
        return new CpInfo[size];
    }

}
