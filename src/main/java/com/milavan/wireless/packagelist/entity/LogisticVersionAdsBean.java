package com.milavan.wireless.packagelist.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * The ad slot that switches the logistics detail version: isNew "1" picks the new one.
 */
public class LogisticVersionAdsBean extends BaseAdsBean implements Parcelable {
    public String isNew;

    public static final Parcelable.Creator<LogisticVersionAdsBean> CREATOR = new Parcelable.Creator<LogisticVersionAdsBean>() {
        @Override
        public LogisticVersionAdsBean createFromParcel(Parcel parcel) {
            return new LogisticVersionAdsBean(parcel);
        }

        @Override
        public LogisticVersionAdsBean[] newArray(int size) {
            return new LogisticVersionAdsBean[size];
        }
    };

    public LogisticVersionAdsBean() {
    }

    public LogisticVersionAdsBean(Parcel parcel) {
        super(parcel);
        this.isNew = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(isNew);
    }
}
