/*
 * Pairs a field string with a table name; DBInfoDO keeps a list of these as sub_table and parcels
 * them with it.
 */
package com.milavan.wireless.cdss.protocol.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Implements Parcelable and, like the other models in this package, Serializable.
 */
public class SubTableInfoDO implements Parcelable, Serializable {
    public String field;
    public String tbl_name;

    public SubTableInfoDO() {
    }

    /**
     * Reads field before tbl_name, the order writeToParcel uses; swapping one side would exchange
     * the two values.
     */
    protected SubTableInfoDO(Parcel in) {
        field = in.readString();
        tbl_name = in.readString();
    }

    public static final Creator<SubTableInfoDO> CREATOR = new Creator<SubTableInfoDO>() {
        @Override
        public SubTableInfoDO createFromParcel(Parcel in) {
            return new SubTableInfoDO(in);
        }

        @Override
        public SubTableInfoDO[] newArray(int size) {
            return new SubTableInfoDO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as such and read back as null.
        dest.writeString(field);
        dest.writeString(tbl_name);

    }
}
