/*
 * Holds two tip strings for a cabinet box and is Parcelable so it can travel inside the
 * order-detail entity. writeToParcel writes tip1 then tip2, the Parcel constructor reads them in
 * that order, and CREATOR is how Android rebuilds it.
 */
package com.milavan.wireless.cabinet.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CabinetTipsEntity implements Parcelable, IMTOPDataObject {
    public String tip1;
    public String tip2;

    public CabinetTipsEntity() {
    }

    /**
     * Null tips survive the round trip, because Parcel string writes record null.
     */
    protected CabinetTipsEntity(Parcel in) {
        this.tip1 = in.readString();
        this.tip2 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tip1);
        dest.writeString(this.tip2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CabinetTipsEntity> CREATOR = new Parcelable.Creator<CabinetTipsEntity>() {
        @Override
        public CabinetTipsEntity createFromParcel(Parcel source) {
            return new CabinetTipsEntity(source);
        }

        @Override
        public CabinetTipsEntity[] newArray(int size) {
            return new CabinetTipsEntity[size];
        }
    };
}
