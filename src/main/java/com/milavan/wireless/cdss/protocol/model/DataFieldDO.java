/*
 * Describes a single table column as a name, mapping rule, type, default value and a feature
 * string, carried across processes as a Parcelable or by Java serialization.
 */
package com.milavan.wireless.cdss.protocol.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DataFieldDO implements Parcelable, Serializable {
    /**
     * A boxed Boolean, so it may hold null as well as true and false.
     */
    public Boolean is_nullable;
    public String col_name;
    public String col_map_rule;
    public String col_type;
    public String default_value;
    public String feature;

    public DataFieldDO() {
    }

    /**
     * Reads the five strings in writeToParcel's order; reordering either side shifts every field
     * after the change.
     */
    protected DataFieldDO(Parcel in) {
        col_name = in.readString();
        col_map_rule = in.readString();
        col_type = in.readString();
        default_value = in.readString();
        feature = in.readString();
    }

    public static final Creator<DataFieldDO> CREATOR = new Creator<DataFieldDO>() {
        @Override
        public DataFieldDO createFromParcel(Parcel in) {
            return new DataFieldDO(in);
        }

        @Override
        public DataFieldDO[] newArray(int size) {
            return new DataFieldDO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(col_name);
        dest.writeString(col_map_rule);
        dest.writeString(col_type);
        dest.writeString(default_value);
        dest.writeString(feature);
    }
}
