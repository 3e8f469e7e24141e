/*
 * Holds one entry with three text fields (alias, cpCode, iconUrl) and makes it a Parcelable.
 * writeToParcel writes the three strings in that order, and the Parcel constructor reads them back
 * in the same order.
 */
package com.milavan.wireless.mtop.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TBCpInfos implements Parcelable, IMTOPDataObject {
    public String alias;
    public String cpCode;
    public String iconUrl;
    public TBCpInfos() {}

    protected TBCpInfos(Parcel in) {
        alias = in.readString();
        cpCode = in.readString();
        iconUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alias);
        dest.writeString(cpCode);
        dest.writeString(iconUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this static CREATOR to rebuild instances, for example the elements that
     * TBLogisticPackageItem reads into guessCpInfos through readArrayList.
     */
    public static final Creator<TBCpInfos> CREATOR = new Creator<TBCpInfos>() {
        @Override
        public TBCpInfos createFromParcel(Parcel in) {
            return new TBCpInfos(in);
        }

        @Override
        public TBCpInfos[] newArray(int size) {
            return new TBCpInfos[size];
        }
    };
}
