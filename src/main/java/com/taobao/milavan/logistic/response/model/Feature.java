package com.taobao.milavan.logistic.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The display switches of a reminder: how it adapts to a page without a map ("1", "2"), whether
 * its consumer work-order entry is off, and whether the bubble stays on the map.
 */
public class Feature implements Parcelable, IMTOPDataObject {

    public String noMapAdaptType;
    public boolean noCousumerWorkOrder;
    public boolean retention;

    public Feature() {
    }

    protected Feature(Parcel in) {
        noMapAdaptType = in.readString();
        noCousumerWorkOrder = in.readByte() != 0;
        retention = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(noMapAdaptType);
        dest.writeByte((byte) (noCousumerWorkOrder ? 1 : 0));
        dest.writeByte((byte) (retention ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Feature> CREATOR = new Creator<Feature>() {
        @Override
        public Feature createFromParcel(Parcel in) {
            return new Feature(in);
        }

        @Override
        public Feature[] newArray(int size) {
            return new Feature[size];
        }
    };
}
