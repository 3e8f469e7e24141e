/*
 * Carries three strings and a boolean across Android Parcels; the Parcel constructor,
 * readFromParcel and writeToParcel must all use the same field order, and CREATOR rebuilds
 * instances through that constructor.
 */
package com.taobao.acds.tql.domain;

import android.os.Parcel;

public class Field implements android.os.Parcelable {

    public String fn;

    public String dt;

    public String ds;

    public boolean needSecret;

    public Field() {
    }

    public Field(String fn, String dt, String ds, boolean needSecret) {
        this.fn = fn;
        this.dt = dt;
        this.ds = ds;
        this.needSecret = needSecret;
    }

    public Field(Parcel parcel) {
        fn = parcel.readString();
        dt = parcel.readString();
        ds = parcel.readString();
        // The boolean travels as an int: 1 reads back as true and any other value as false.
        needSecret = 1 == parcel.readInt();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(fn);
        parcel.writeString(dt);
        parcel.writeString(ds);
        parcel.writeInt(needSecret ? 1 : 0);
    }

    public static final Creator<Field> CREATOR = new Creator<Field>() {
        @Override
        public Field[] newArray(int size) {
            return new Field[size];
        }

        @Override
        public Field createFromParcel(Parcel parcel) {
            return new Field(parcel);
        }

    };

    /**
     * Refills an existing instance using the same read order as the Parcel constructor, so it must
     * stay in step with writeToParcel.
     */
    public void readFromParcel(Parcel parcel) {
        fn = parcel.readString();
        dt = parcel.readString();
        ds = parcel.readString();
        needSecret = 1 == parcel.readInt();
    }
}
