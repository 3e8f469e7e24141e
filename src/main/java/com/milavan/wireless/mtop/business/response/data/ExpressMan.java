/*
 * Carries a name, telephone, sex, imag, tpcode, region codes, rating, distance, scope, memo and
 * delivery counts, and copies part of itself through an Android Parcel. ExpressManCreator rebuilds
 * instances through the Parcel constructor, which reads in the order writeToParcel writes.
 */
package com.milavan.wireless.mtop.business.response.data;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ExpressMan implements Parcelable, IMTOPDataObject {

    public static final Creator<ExpressMan> CREATOR = new ExpressManCreator();

    public String name;
    public String telephone;
    public String sex;
    public String imag;
    public String tpcode;
    public String provinceCode;
    public String cityCode;
    public String areaId;

    /**
     * Fields from starLevel down are not written to the parcel, so a copy rebuilt from one keeps
     * their defaults: null for the references and 0 for the longs.
     */
    public String starLevel;
    public long sentDist;
    public String scope;
    public ExpressManMemo expressManMemo;
    public long deliverCount;
    public long deliverForMe;

    public ExpressMan() {
    }

    protected ExpressMan(Parcel in) {
        this.name = in.readString();
        this.telephone = in.readString();
        this.sex = in.readString();
        this.imag = in.readString();
        this.tpcode = in.readString();
        this.provinceCode = in.readString();
        this.cityCode = in.readString();
        this.areaId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.telephone);
        dest.writeString(this.sex);
        dest.writeString(this.imag);
        dest.writeString(this.tpcode);
        dest.writeString(this.provinceCode);
        dest.writeString(this.cityCode);
        dest.writeString(this.areaId);
    }
}
