/*
 * Builds TBLogisticGoodsItem instances from a Parcel through the Parcel constructor and supplies
 * arrays of the requested size; installed as TBLogisticGoodsItem.CREATOR.
 */
package com.milavan.wireless.mtop.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

final class TBLogisticGoodsItemCreator implements Parcelable.Creator<TBLogisticGoodsItem> {
    @Override
    public TBLogisticGoodsItem createFromParcel(Parcel source) {
        return new TBLogisticGoodsItem(source);
    }

    @Override
    public TBLogisticGoodsItem[] newArray(int size) {
        return new TBLogisticGoodsItem[size];
    }
}
