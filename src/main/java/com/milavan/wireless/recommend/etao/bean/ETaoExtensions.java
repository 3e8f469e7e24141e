package com.milavan.wireless.recommend.etao.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The extension block of a recommended good's detail; the detail keeps and parcels it.
 */
public class ETaoExtensions implements Parcelable {

    public static final Creator<ETaoExtensions> CREATOR = new Creator<ETaoExtensions>() {
        @Override
        public ETaoExtensions createFromParcel(Parcel in) {
            return new ETaoExtensions(in);
        }

        @Override
        public ETaoExtensions[] newArray(int size) {
            return new ETaoExtensions[size];
        }
    };

    public ETaoExtensions() {
    }

    protected ETaoExtensions(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
