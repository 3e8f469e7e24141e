/*
 * Links a field name to a sub-table name. It implements Parcelable only, not Serializable, and is
 * carried inside DBInfo's sub_table list.
 */
package com.milavan.wireless.cdss.db.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SubTableInfo implements Parcelable {

    public String field;

    public String tbl_name;

    public SubTableInfo() {
    }

    /**
     * Reads field then tbl_name, the same order writeToParcel uses. Either may be null, since
     * Parcel strings allow null.
     */
    protected SubTableInfo(Parcel in) {
        field = in.readString();
        tbl_name = in.readString();
    }

    public static final Parcelable.Creator<SubTableInfo> CREATOR = new Parcelable.Creator<SubTableInfo>() {
        public SubTableInfo createFromParcel(Parcel in) {
            return new SubTableInfo(in);
        }

        public SubTableInfo[] newArray(int size) {
            return new SubTableInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(field);
        dest.writeString(tbl_name);
    }
}
