/*
 * Lets Android rebuild Complaint objects through the protected Parcel constructor and allocate
 * Complaint arrays of a given size.
 */
package com.milavan.wireless.mtop.business.response.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ComplaintCreator implements Parcelable.Creator<Complaint> {

    @Override
    public Complaint createFromParcel(Parcel source) {
        return new Complaint(source);
    }

    @Override
    public Complaint[] newArray(int size) {
        return new Complaint[size];
    }

}
