/*
 * Holds the sign-in status values an mtop response is mapped into, and lets the object pass
 * through an Android Parcel. writeToParcel and the Parcel constructor handle the eight fields in
 * the same fixed order, and CREATOR rebuilds instances from a Parcel through that constructor.
 */
package com.milavan.wireless.mtop.response.data;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop返回的实体
 */
public class SignStaticsResponseData implements Parcelable, IMTOPDataObject {
    // 返回值
    public String doLotteryToday;
    public String signCopywriting;
    public String signCreditValue;
    public String signDays;
    public boolean signRemindSwitch;
    public boolean signToday;
    public String userCreditValue;
    public String willExpireCredits;

    public SignStaticsResponseData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering one side without the
     * other shifts every later value into the wrong field.
     */
    protected SignStaticsResponseData(Parcel in) {
        doLotteryToday = in.readString();
        signCopywriting = in.readString();
        signCreditValue = in.readString();
        signDays = in.readString();
        // Booleans travel as one byte each: true is written as 1 and false as 0, and any nonzero
        // byte reads back as true.
        signRemindSwitch = in.readByte() != 0;
        signToday = in.readByte() != 0;
        userCreditValue = in.readString();
        willExpireCredits = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(doLotteryToday);
        dest.writeString(signCopywriting);
        dest.writeString(signCreditValue);
        dest.writeString(signDays);
        dest.writeByte((byte) (signRemindSwitch ? 1 : 0));
        dest.writeByte((byte) (signToday ? 1 : 0));
        dest.writeString(userCreditValue);
        dest.writeString(willExpireCredits);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a special object such as a file descriptor.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR; newArray only allocates an array of the given size,
     * with every slot null.
     */
    public static final Creator<SignStaticsResponseData> CREATOR = new Creator<SignStaticsResponseData>() {
        @Override
        public SignStaticsResponseData createFromParcel(Parcel in) {
            return new SignStaticsResponseData(in);
        }

        @Override
        public SignStaticsResponseData[] newArray(int size) {
            return new SignStaticsResponseData[size];
        }
    };
}
