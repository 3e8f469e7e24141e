/*
 * A title tag item holding a service link, an icon URL and buryPointId, parceled as three strings
 * in that order. The Parcel constructor reads the same three in the same order, and the platform
 * uses CREATOR to rebuild the item. A null string is written and read back as null.
 */
package com.taobao.milavan.logistic.js.entity.ui;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class LogisticsTitleTagItem implements Parcelable,IMTOPDataObject{

    public String serviceUrl;
    public String iconUrl;
    /**
     * This is sent as the third string. Any new field must be appended to both writeToParcel and
     * the constructor at matching positions.
     */
    public String buryPointId;

    public LogisticsTitleTagItem() {
    }

    protected LogisticsTitleTagItem(Parcel in) {
        serviceUrl = in.readString();
        iconUrl = in.readString();
        buryPointId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceUrl);
        dest.writeString(iconUrl);
        dest.writeString(buryPointId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LogisticsTitleTagItem> CREATOR = new Creator<LogisticsTitleTagItem>() {
        @Override
        public LogisticsTitleTagItem createFromParcel(Parcel in) {
            return new LogisticsTitleTagItem(in);
        }

        @Override
        public LogisticsTitleTagItem[] newArray(int size) {
            return new LogisticsTitleTagItem[size];
        }
    };
}
