/*
 * Describes one column through name, mapping rule, type, default value and feature strings. It can
 * be passed as a Parcel or serialized.
 */
package com.milavan.wireless.cdss.db.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DataField implements Parcelable, Serializable {

    public String col_name;

    public String col_map_rule;

    public String col_type;

    public String default_value;

    public String feature;


    public DataField() {
    }

    /**
     * Reads the five strings in the same order writeToParcel writes them, so reordering either
     * side alone swaps field values.
     */
    protected DataField(Parcel in) {
        col_name = in.readString();
        col_map_rule = in.readString();
        col_type = in.readString();
        default_value = in.readString();
        feature = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild DataField objects, and DBInfo uses it for its
     * column list.
     */
    public static final Parcelable.Creator<DataField> CREATOR = new Parcelable.Creator<DataField>() {
        public DataField createFromParcel(Parcel in) {
            return new DataField(in);
        }

        public DataField[] newArray(int size) {
            return new DataField[size];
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

    /**
     * Boolean wrapper allows three states: true, false, or null when unset.
     */
    public Boolean is_nullable;
}
