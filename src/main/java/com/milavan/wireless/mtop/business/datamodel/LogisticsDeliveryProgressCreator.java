/*
 * Creator for LogisticsDeliveryProgress: builds one from a Parcel through its protected
 * constructor, or returns an empty array of the given size.
 */
package com.milavan.wireless.mtop.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

final class LogisticsDeliveryProgressCreator implements Parcelable.Creator<LogisticsDeliveryProgress> {

    @Override
    public LogisticsDeliveryProgress createFromParcel(Parcel source) {
        return new LogisticsDeliveryProgress(source);
    }

    @Override
    public LogisticsDeliveryProgress[] newArray(int size) {
        return new LogisticsDeliveryProgress[size];
    }
}
