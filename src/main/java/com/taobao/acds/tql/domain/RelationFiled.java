/*
 * Parcelable pair of Field values linked by a relation string; writeToParcel writes the string and
 * then each Field as a nested Parcelable, and both read paths take them back in that same order.
 */
package com.taobao.acds.tql.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class RelationFiled implements android.os.Parcelable {

    public String relation;

    public Field fieldA;

    public Field fieldB;

    public RelationFiled() {
    }

    public RelationFiled(String relation, Field fieldA, Field fieldB) {
        this.relation = relation;
        this.fieldA = fieldA;
        this.fieldB = fieldB;
    }

    public RelationFiled(Parcel parcel) {
        relation = parcel.readString();
        // Nested Fields are read with Field's class loader, since readParcelable needs one to find
        // the CREATOR of the class named in the stream.
        fieldA = parcel.readParcelable(Field.class.getClassLoader());
        fieldB = parcel.readParcelable(Field.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(relation);
        // The flag is passed on to Field.writeToParcel, which ignores it; a null Field is written
        // as null and reads back as null.
        parcel.writeParcelable(fieldA, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        parcel.writeParcelable(fieldB, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }

    public static final Creator<RelationFiled> CREATOR = new Creator<RelationFiled>() {
        @Override
        public RelationFiled[] newArray(int size) {
            return new RelationFiled[size];
        }

        @Override
        public RelationFiled createFromParcel(Parcel parcel) {
            return new RelationFiled(parcel);
        }

    };

    public void readFromParcel(Parcel parcel) {
        relation = parcel.readString();
        fieldA = parcel.readParcelable(Field.class.getClassLoader());
        fieldB = parcel.readParcelable(Field.class.getClassLoader());
    }
}
