package com.milavan.wireless.ads.view.float_view.red_package.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One piece of a red-package float bar's rich title; the float bars keep these as a typed list
 * and parcel them with CREATOR.
 */
public class AdRpRichText implements Parcelable {

    public static final Creator<AdRpRichText> CREATOR = new Creator<AdRpRichText>() {
        @Override
        public AdRpRichText createFromParcel(Parcel in) {
            return new AdRpRichText(in);
        }

        @Override
        public AdRpRichText[] newArray(int size) {
            return new AdRpRichText[size];
        }
    };

    public AdRpRichText() {
    }

    protected AdRpRichText(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
