/*
 * Lets Android rebuild DeliveryProgress objects by delegating to the protected Parcel constructor,
 * and allocate DeliveryProgress arrays whose entries start null.
 */
package com.milavan.wireless.mtop.business.response.data;

import android.os.Parcel;
import android.os.Parcelable;

final class DeliveryProgressCreator implements Parcelable.Creator<DeliveryProgress> {

    @Override
    public DeliveryProgress createFromParcel(Parcel source) {
        return new DeliveryProgress(source);
    }

    @Override
    public DeliveryProgress[] newArray(int size) {
        return new DeliveryProgress[size];
    }

}
