/*
 * Describes one table: its name, column definitions, main-table flag and sub-table links. It can
 * be passed as a Parcel or through Java serialization, and nests DataField and SubTableInfo
 * objects.
 */
package com.milavan.wireless.cdss.db.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class DBInfo implements Parcelable, Serializable {

    // column type
    public static final String DT_INTEGER = "INTEGER";
    public static final String DT_REAL = "REAL";
    public static final String DT_TEXT = "TEXT";

    public String tbl_name;

    public List<DataField> col_list;

    public boolean is_main_table;

    public List<SubTableInfo> sub_table;

    public DBInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: name, columns, flag, sub-tables. Changing
     * one side alone misreads every later field.
     */
    protected DBInfo(Parcel in) {
        tbl_name = in.readString();
        // Columns are rebuilt through DataField.CREATOR, each reading its own five strings in
        // turn.
        col_list = in.createTypedArrayList(DataField.CREATOR);
        // The boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads as
        // true.
        is_main_table = in.readByte() != 0;
        sub_table = in.createTypedArrayList(SubTableInfo.CREATOR);
    }

    public static final Parcelable.Creator<DBInfo> CREATOR = new Parcelable.Creator<DBInfo>() {
        public DBInfo createFromParcel(Parcel in) {
            return new DBInfo(in);
        }

        public DBInfo[] newArray(int size) {
            return new DBInfo[size];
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
