/*
 * Holds a URL, a nullable Integer type and an icon string. When parcelled, a presence byte goes
 * before the type, so a null type survives the round trip.
 */
package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TraceAbility implements Parcelable, IMTOPDataObject {

    public String taceabilityUrl;
    /**
     * Boxed so that an absent type can be told apart from 0.
     */
    public Integer type;
    public String backgroundNewIcon2;

    public TraceAbility() {
    }

    protected TraceAbility(Parcel in) {
        taceabilityUrl = in.readString();
        // A 0 byte means no int follows; reading an int anyway would misalign backgroundNewIcon2.
        if (in.readByte() == 0) {
            type = null;
        } else {
            type = in.readInt();
        }
        backgroundNewIcon2 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taceabilityUrl);
        // Example: a null type writes only the byte 0, while type 3 writes the byte 1 and then the
        // int 3; the constructor mirrors this.
        if (type == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(type);
        }
        dest.writeString(backgroundNewIcon2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TraceAbility> CREATOR = new Creator<TraceAbility>() {
        @Override
        public TraceAbility createFromParcel(Parcel in) {
            return new TraceAbility(in);
        }

        @Override
        public TraceAbility[] newArray(int size) {
            return new TraceAbility[size];
        }
    };
}
