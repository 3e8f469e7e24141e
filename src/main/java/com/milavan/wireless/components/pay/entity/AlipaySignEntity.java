/*
 * Parcelable carrier for a single signed data string, so it can be passed between Android
 * components; it also implements IMTOPDataObject.
 */
package com.milavan.wireless.components.pay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 支付宝签名数据
 */
public class AlipaySignEntity implements Parcelable, IMTOPDataObject{

    public String data;

    public AlipaySignEntity() {
    }

    /**
     * Reads the one string that writeToParcel writes, so the two must change together.
     */
    protected AlipaySignEntity(Parcel in) {
         data = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this; it rebuilds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<AlipaySignEntity> CREATOR = new Parcelable.Creator<AlipaySignEntity>() {

        @Override
        public AlipaySignEntity createFromParcel(Parcel source) {
            return new AlipaySignEntity(source);
        }

        @Override
        public AlipaySignEntity[] newArray(int size) {
            return new AlipaySignEntity[size];
        }
    };
}
