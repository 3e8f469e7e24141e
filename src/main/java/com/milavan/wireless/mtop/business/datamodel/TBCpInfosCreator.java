/*
 * Turns a Parcel into a TBCpInfos through its Parcel constructor and allocates TBCpInfos arrays;
 * installed as TBCpInfos.CREATOR.
 */
package com.milavan.wireless.mtop.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

final class TBCpInfosCreator implements Parcelable.Creator<TBCpInfos> {
    @Override
    public TBCpInfos createFromParcel(Parcel source) {
        return new TBCpInfos(source);
    }

    @Override
    public TBCpInfos[] newArray(int size) {
        return new TBCpInfos[size];
    }
}
