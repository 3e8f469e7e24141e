/*
 * Holds the text shown for a package's status: a description, a progress bar value, departure and
 * destination names, and a newer status description and code. It is an MTOP data object and can be
 * parcelled. The six strings are written and read in one fixed order.
 */
package com.milavan.wireless.logisticsdetail.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 包裹状态对象
 */
public class PackageStatus implements Parcelable, IMTOPDataObject {
    /**
     * 包裹状态描述
     */
    public String desc;
    /**
     * 进度条状态
     */
    public String progressbar;
    /**
     * 出发地名称
     */
    public String departureName;
    /**
     * 目的地名称
     */
    public String destinationName;

    /**
     * Both fields are parcelled after the four fields above them, description first and code
     * second.
     */
    public String newStatusDesc;
    public String newStatusCode;

    public PackageStatus() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All six fields are strings, so a null value survives the round trip. The order here must
        // match the Parcel constructor, since a mismatch swaps values without raising an error.
        dest.writeString(this.desc);
        dest.writeString(this.progressbar);
        dest.writeString(this.departureName);
        dest.writeString(this.destinationName);
        dest.writeString(this.newStatusDesc);
        dest.writeString(this.newStatusCode);
    }

    protected PackageStatus(Parcel in) {
        this.desc = in.readString();
        this.progressbar = in.readString();
        this.departureName = in.readString();
        this.destinationName = in.readString();
        this.newStatusDesc = in.readString();
        this.newStatusCode = in.readString();
    }

    /**
     * The framework looks up this field by name to rebuild instances; newArray returns an array of
     * nulls of the given size.
     */
    public static final Creator<PackageStatus> CREATOR = new Creator<PackageStatus>() {
        @Override
        public PackageStatus createFromParcel(Parcel source) {
            return new PackageStatus(source);
        }

        @Override
        public PackageStatus[] newArray(int size) {
            return new PackageStatus[size];
        }
    };
}
