/*
 * Rebuilds CommonService objects for Android's Parcelable machinery by delegating to the protected
 * Parcel constructor, which it can reach because both classes share a package.
 */
package com.milavan.wireless.mtop.business.response.data;

import android.os.Parcel;
import android.os.Parcelable;

final class CommonServiceCreator implements Parcelable.Creator<CommonService> {
    @Override
    public CommonService createFromParcel(Parcel source) {
        return new CommonService(source);
    }

    @Override
    public CommonService[] newArray(int size) {
        return new CommonService[size];
    }

}
