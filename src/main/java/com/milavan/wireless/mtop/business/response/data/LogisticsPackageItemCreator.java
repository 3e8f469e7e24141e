/*
 * Builds LogisticsPackageItem objects for the Parcelable mechanism. createFromParcel and newArray
 * hand off to the typed newItem and newItemArray, which call the Parcel constructor or allocate an
 * array of null slots.
 */
package com.milavan.wireless.mtop.business.response.data;

import android.os.Parcel;
import android.os.Parcelable;

final class LogisticsPackageItemCreator implements Parcelable.Creator {

    public LogisticsPackageItem newItem(Parcel in) {
        return new LogisticsPackageItem(in);
    }

    public LogisticsPackageItem[] newItemArray(int size) {
        return new LogisticsPackageItem[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return newItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newItemArray(size);
    }

}
