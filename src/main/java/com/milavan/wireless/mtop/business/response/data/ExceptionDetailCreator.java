/*
 * Lets Android rebuild ExceptionDetail objects by delegating to the protected Parcel constructor,
 * and allocate ExceptionDetail arrays whose entries start null.
 */
package com.milavan.wireless.mtop.business.response.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ExceptionDetailCreator implements Parcelable.Creator<ExceptionDetail> {

    @Override
    public ExceptionDetail createFromParcel(Parcel source) {
        return new ExceptionDetail(source);
    }

    @Override
    public ExceptionDetail[] newArray(int size) {
        return new ExceptionDetail[size];
    }

}
