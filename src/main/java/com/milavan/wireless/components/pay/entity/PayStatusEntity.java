/*
 * Parcelable status reply for a payment, with a status string, a success flag, a message and a
 * code exposed as public fields.
 */
package com.milavan.wireless.components.pay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 支付状态
 */

public class PayStatusEntity implements Parcelable, IMTOPDataObject {

    public PayStatusEntity() {
    }


    public String payStatus;

    public boolean success;

    public String msg;

    public String code;


    protected PayStatusEntity(Parcel in) {
        payStatus = in.readString();
        // The boolean is stored as one byte, 1 for true and 0 for false. Any nonzero byte reads
        // back as true.
        success = in.readByte() != 0;
        msg = in.readString();
        code = in.readString();
    }

    /**
     * The write order must match the Parcel constructor: payStatus, success, msg, code.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payStatus);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(msg);
        dest.writeString(code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PayStatusEntity> CREATOR = new Parcelable.Creator<PayStatusEntity>() {

        @Override
        public PayStatusEntity createFromParcel(Parcel source) {
            return new PayStatusEntity(source);
        }

        @Override
        public PayStatusEntity[] newArray(int size) {
            return new PayStatusEntity[size];
        }
    };
}
