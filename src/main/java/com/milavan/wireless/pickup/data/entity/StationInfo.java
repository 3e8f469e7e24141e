/*
 * Holds one station's details as public fields and moves them through an Android Parcel, for
 * example between components. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. Each boolean travels as one byte and distance as a double. The class
 * is also marked as an mtopsdk data object.
 */
package com.milavan.wireless.pickup.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class StationInfo implements Parcelable, IMTOPDataObject {

    public String stationId;

    public String logoUrl;

    public String companyName;

    public String fullAddress;

    public String officeTime;

    public boolean guiStation;

    /**
     * 纬度
     */
    public String lat;

    /**
     * 经度
     */
    public String lng;

    public boolean substitutable;

    public boolean substituted;

    /**
     * 支持扫码开箱
     */
    public boolean supportScanOpen;

    /**
     * 支持再次开箱
     */
    public boolean openAgain;

    public boolean canOneKeyOpenBox;
    public boolean canOneKeyPickUp;

    /**
     * 苏迪亿智能柜
     */
    public boolean isSudiyi;

    public String serviceType;
    public String banner1Image;
    public String banner1Link;
    public String banner2Image;
    public String banner2Link;

    public double distance;
    public String quickGetPackageUrl;

    /**
     * Android finds this static field by its name when it rebuilds instances. createFromParcel
     * hands off to the Parcel constructor, and newArray only allocates an array of the requested
     * size with every slot null.
     */
    public static final Creator<StationInfo> CREATOR = new Creator<StationInfo>() {
        @Override
        public StationInfo createFromParcel(Parcel parcel) {
            return new StationInfo(parcel);
        }

        @Override
        public StationInfo[] newArray(int i) {
            return new StationInfo[i];
        }
    };

    public StationInfo() {
    }

    /**
     * Each read must match the write at the same position. Adding, dropping or moving a field on
     * one side only shifts every later read; for example, swapping lat and lng here would silently
     * exchange the two coordinates.
     */
    protected StationInfo(Parcel in) {
        stationId = in.readString();
        logoUrl = in.readString();
        companyName = in.readString();
        fullAddress = in.readString();
        officeTime = in.readString();
        // A boolean arrives as a byte that is 1 for true and 0 for false, and any nonzero byte
        // reads back as true.
        guiStation = in.readByte() != 0;
        lat = in.readString();
        lng = in.readString();
        substitutable = in.readByte() != 0;
        substituted = in.readByte() != 0;
        supportScanOpen = in.readByte() != 0;
        openAgain = in.readByte() != 0;
        canOneKeyOpenBox = in.readByte() != 0;
        canOneKeyPickUp = in.readByte() != 0;
        isSudiyi = in.readByte() != 0;
        serviceType = in.readString();
        banner1Image = in.readString();
        banner1Link = in.readString();
        banner2Image = in.readString();
        banner2Link = in.readString();
        // readDouble pairs with writeDouble; reading distance with any other type would misalign
        // quickGetPackageUrl, which follows it.
        distance = in.readDouble();
        quickGetPackageUrl = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor: the fields are only strings, booleans
     * and one double.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stationId);
        dest.writeString(logoUrl);
        dest.writeString(companyName);
        dest.writeString(fullAddress);
        dest.writeString(officeTime);
        dest.writeByte((byte) (guiStation ? 1 : 0));
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeByte((byte) (substitutable ? 1 : 0));
        dest.writeByte((byte) (substituted ? 1 : 0));
        dest.writeByte((byte) (supportScanOpen ? 1 : 0));
        dest.writeByte((byte) (openAgain ? 1 : 0));
        dest.writeByte((byte) (canOneKeyOpenBox ? 1 : 0));
        dest.writeByte((byte) (canOneKeyPickUp ? 1 : 0));
        dest.writeByte((byte) (isSudiyi ? 1 : 0));
        dest.writeString(serviceType);
        dest.writeString(banner1Image);
        dest.writeString(banner1Link);
        dest.writeString(banner2Image);
        dest.writeString(banner2Link);
        dest.writeDouble(distance);
        dest.writeString(quickGetPackageUrl);
    }
}
