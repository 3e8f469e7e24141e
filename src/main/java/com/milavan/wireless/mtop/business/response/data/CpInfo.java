/*
 * Carries four strings, tpCode, tpName, tpContact and cpLogUrl, and copies itself through an
 * Android Parcel. The Parcel constructor reads them in the same order writeToParcel writes them,
 * and CpInfoCreator rebuilds instances through it.
 */
package com.milavan.wireless.mtop.business.response.data;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CpInfo implements Parcelable, IMTOPDataObject {

    public static final Creator<CpInfo> CREATOR = new CpInfoCreator();

    /**
     * 物流企业编码
     */
    public String tpCode;

    /**
     * 物流企业名称
     */
    public String tpName;

    /**
     * 物流企业联系电话
     */
    public String tpContact;

    /**
     * 物流企业图标地址
     */
    public String cpLogUrl;

    public CpInfo() {
    }

    protected CpInfo(Parcel in) {
        // Null strings survive the round trip, because readString returns null wherever
        // writeString wrote one.
        this.tpCode = in.readString();
        this.tpName = in.readString();
        this.tpContact = in.readString();
        this.cpLogUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tpCode);
        dest.writeString(this.tpName);
        dest.writeString(this.tpContact);
        dest.writeString(this.cpLogUrl);
    }
}
