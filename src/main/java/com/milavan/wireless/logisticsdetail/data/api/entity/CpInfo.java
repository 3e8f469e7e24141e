/*
 * Carries four strings (tpCode, tpName, tpContact and cpLogUrl) and parcels them in declaration
 * order. The reading constructor must mirror writeToParcel exactly, because a Parcel holds values
 * by position only.
 */
package com.milavan.wireless.logisticsdetail.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CpInfo implements Parcelable, IMTOPDataObject {
    
    public String tpCode;
    public String tpName;
    public String tpContact;
    public String cpLogUrl;
    
    public CpInfo(){
    }
    
    protected CpInfo(Parcel in) {
        // Any of these may be null; writeString and readString round-trip null as null.
        tpCode = in.readString();
        tpName = in.readString();
        tpContact = in.readString();
        cpLogUrl = in.readString();
    }

    public static final Creator<CpInfo> CREATOR = new Creator<CpInfo>() {
        @Override
        public CpInfo createFromParcel(Parcel in) {
            return new CpInfo(in);
        }

        // Java arrays start filled with null; the framework fills the entries.
        @Override
        public CpInfo[] newArray(int size) {
            return new CpInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tpCode);
        dest.writeString(tpName);
        dest.writeString(tpContact);
        dest.writeString(cpLogUrl);
    }
}
