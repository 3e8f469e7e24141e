/*
 * Holds three strings, alias, cpCode and iconUrl, as a parcelable data object. writeToParcel
 * writes them in that order, the Parcel constructor reads them back in the same order, and CREATOR
 * delegates to TBCpInfosCreator.
 */
package com.milavan.wireless.mtop.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TBCpInfos implements Parcelable, IMTOPDataObject {
    public String alias;
    public String cpCode;
    public String iconUrl;

    public TBCpInfos() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.alias);
        dest.writeString(this.cpCode);
        dest.writeString(this.iconUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must match writeToParcel's order; because all three fields are strings, swapping two reads
     * would silently swap their values instead of failing.
     */
    protected TBCpInfos(Parcel in) {
        this.alias = in.readString();
        this.cpCode = in.readString();
        this.iconUrl = in.readString();
    }

    public static final Creator<TBCpInfos> CREATOR = new TBCpInfosCreator();
}
