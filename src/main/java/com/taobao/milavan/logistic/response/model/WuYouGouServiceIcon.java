package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One icon of the worry-free shopping service card: its picture and text.
 */
public class WuYouGouServiceIcon implements Parcelable, IMTOPDataObject {

    public String iconUrl;
    public String serviceText;

    public WuYouGouServiceIcon() {
    }

    protected WuYouGouServiceIcon(Parcel in) {
        iconUrl = in.readString();
        serviceText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iconUrl);
        dest.writeString(serviceText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WuYouGouServiceIcon> CREATOR = new Creator<WuYouGouServiceIcon>() {
        @Override
        public WuYouGouServiceIcon createFromParcel(Parcel in) {
            return new WuYouGouServiceIcon(in);
        }

        @Override
        public WuYouGouServiceIcon[] newArray(int size) {
            return new WuYouGouServiceIcon[size];
        }
    };
}
