/*
 * Holds the payment details of a cabinet box order as public fields, and implements Parcelable so
 * it can be written to and read from a Parcel.
 */
package com.milavan.wireless.cabinet.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CabinetBoxOrderPayInfo implements Parcelable,IMTOPDataObject {
    public String acturalPayPrice;
    public long couponId;
    public String couponPrice;
    public String orderPrice;
    public String payDate;
    public String payId;
    public String discountType;
    public String couponPayPrice;
    public String payStatus;

    public CabinetBoxOrderPayInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, with couponId as the only
     * long. Reordering either side without the other shifts every later value into the wrong
     * field.
     */
    protected CabinetBoxOrderPayInfo(Parcel in) {
        acturalPayPrice = in.readString();
        couponId = in.readLong();
        couponPrice = in.readString();
        orderPrice = in.readString();
        payDate = in.readString();
        payId = in.readString();
        discountType = in.readString();
        couponPayPrice = in.readString();
        payStatus = in.readString();
    }

    /**
     * Used by Android to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<CabinetBoxOrderPayInfo> CREATOR = new Creator<CabinetBoxOrderPayInfo>() {
        @Override
        public CabinetBoxOrderPayInfo createFromParcel(Parcel source) {
            return new CabinetBoxOrderPayInfo(source);
        }

        @Override
        public CabinetBoxOrderPayInfo[] newArray(int size) {
            return new CabinetBoxOrderPayInfo[size];
        }
    };

    /**
     * The write order here defines the Parcel layout that the Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(acturalPayPrice);
        dest.writeLong(couponId);
        dest.writeString(couponPrice);
        dest.writeString(orderPrice);
        dest.writeString(payDate);
        dest.writeString(payId);
        dest.writeString(discountType);
        dest.writeString(couponPayPrice);
        dest.writeString(payStatus);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
