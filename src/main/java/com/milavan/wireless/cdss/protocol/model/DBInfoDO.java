/*
 * Describes one database table for Binder or Java serialization: a table name, its column
 * definitions, a main-table flag and links to sub-tables. The Parcel constructor reads fields in
 * the exact order writeToParcel writes them, so the two must change together.
 */
package com.milavan.wireless.cdss.protocol.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class DBInfoDO implements Parcelable, Serializable {

    /**
     * Names matching SQLite's REAL, TEXT and INTEGER type affinities.
     */
    public static final String DT_REAL = "REAL";
    public static final String DT_TEXT = "TEXT";
    public static final String DT_INTEGER = "INTEGER";

    public String tbl_name;
    public List<DataFieldDO> col_list;
    public boolean is_main_table;
    public List<SubTableInfoDO> sub_table;

    public DBInfoDO() {
    }

    protected DBInfoDO(Parcel in) {
        tbl_name = in.readString();
        // Gives null when a null list was written, and an empty list when an empty one was.
        col_list = in.createTypedArrayList(DataFieldDO.CREATOR);
        // The boolean travels as one byte; any nonzero byte reads back as true.
        is_main_table = in.readByte() != 0;
        sub_table = in.createTypedArrayList(SubTableInfoDO.CREATOR);
    }

    public static final Creator<DBInfoDO> CREATOR = new Creator<DBInfoDO>() {
        @Override
        public DBInfoDO createFromParcel(Parcel in) {
            return new DBInfoDO(in);
        }

        @Override
        public DBInfoDO[] newArray(int size) {
            return new DBInfoDO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tbl_name);
        dest.writeTypedList(col_list);
        dest.writeByte((byte) (is_main_table ? 1 : 0));
        dest.writeTypedList(sub_table);
    }
}
