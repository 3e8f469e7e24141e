/*
 * Parcelable triple of strings (type, text, textColor) that writeToParcel writes and the Parcel
 * constructor reads in that fixed order. CREATOR rebuilds single instances and arrays on the
 * reading side.
 */
package com.milavan.wireless.recommend.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CNSellPointItem implements Parcelable, IMTOPDataObject {
    public String type;
    public String text;
    public String textColor;

    public CNSellPointItem() {
    }

    /**
     * Reads in writeToParcel's order, so a new field must be appended at the same position in both
     * methods.
     */
    public CNSellPointItem(Parcel parcel) {
        type = parcel.readString();
        text = parcel.readString();
        textColor = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(text);
        dest.writeString(textColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * newArray returns an array of the requested size holding only nulls. createFromParcel goes
     * through the Parcel constructor.
     */
    public static final Creator<CNSellPointItem> CREATOR = new Creator() {
        @Override
        public CNSellPointItem createFromParcel(Parcel parcel) {
            return newSellPointItem(parcel);
        }

        public CNSellPointItem newSellPointItem(Parcel parcel) {
            return new CNSellPointItem(parcel);
        }

        @Override
        public CNSellPointItem[] newArray(int size) {
            return newSellPointItemArray(size);
        }

        public CNSellPointItem[] newSellPointItemArray(int size) {
            return new CNSellPointItem[size];
        }
    };
}
