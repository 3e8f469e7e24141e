/*
 * Lets Android rebuild ExpressMan objects through the protected Parcel constructor and allocate
 * ExpressMan arrays of the requested size.
 */
package com.milavan.wireless.mtop.business.response.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ExpressManCreator implements Parcelable.Creator<ExpressMan> {

    @Override
    public ExpressMan createFromParcel(Parcel source) {
        return new ExpressMan(source);
    }

    @Override
    public ExpressMan[] newArray(int size) {
        return new ExpressMan[size];
    }

}
