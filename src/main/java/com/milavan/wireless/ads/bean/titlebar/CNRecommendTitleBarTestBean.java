/*
 * Carries one string field across Android Parcel and the mtop data-object interface. The Parcel
 * constructor reads exactly the one string that writeToParcel writes, so the two must change
 * together.
 */
package com.milavan.wireless.ads.bean.titlebar;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNRecommendTitleBarTestBean implements Parcelable, IMTOPDataObject {
    public String picture_or_text;

    public CNRecommendTitleBarTestBean() {
    }

    /**
     * Reads fields in the order writeToParcel writes them. A mismatch would shift values between
     * fields.
     */
    public CNRecommendTitleBarTestBean(Parcel in) {
        this.picture_or_text = in.readString();
    }

    public static final Creator<CNRecommendTitleBarTestBean> CREATOR = new Creator<CNRecommendTitleBarTestBean>() {
        @Override
        public CNRecommendTitleBarTestBean createFromParcel(Parcel source) {
            return new CNRecommendTitleBarTestBean(source);
        }

        @Override
        public CNRecommendTitleBarTestBean[] newArray(int size) {
            return new CNRecommendTitleBarTestBean[size];
        }

    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.picture_or_text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
