package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The ad bubble of the logistic detail map: its text and the tracking arguments its report
 * sends.
 */
public class ldAdsBubbleDTO implements Parcelable, IMTOPDataObject {

    public String title;
    public String utLdArgs;

    public ldAdsBubbleDTO() {
    }

    protected ldAdsBubbleDTO(Parcel in) {
        title = in.readString();
        utLdArgs = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(utLdArgs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ldAdsBubbleDTO> CREATOR = new Creator<ldAdsBubbleDTO>() {
        @Override
        public ldAdsBubbleDTO createFromParcel(Parcel in) {
            return new ldAdsBubbleDTO(in);
        }

        @Override
        public ldAdsBubbleDTO[] newArray(int size) {
            return new ldAdsBubbleDTO[size];
        }
    };
}
