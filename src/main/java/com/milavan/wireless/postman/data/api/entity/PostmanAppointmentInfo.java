/*
 * Appointment times for a pickup, passable between Android components as a Parcelable and also
 * usable as an mtop data object. writeToParcel writes the four time fields and then the two
 * booking flags. The Parcel constructor, reached through CREATOR, reads them back in the same
 * order, so the two must change together. Dates travel through Java serialization and booleans as
 * single bytes.
 */
package com.milavan.wireless.postman.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PostmanAppointmentInfo implements Parcelable,IMTOPDataObject {

    public PostmanAppointmentInfo(){

    }

    public Date appointment;
    public String appointStr;
    public Date expectedGotStart;
    public Date expectedGotEnd;

    // 期望取件时间 是否提交成功
    public boolean isBookSuccess = false;
    // 期望取件时间 是否过期
    public boolean isBookTimeout = false;


    protected PostmanAppointmentInfo(Parcel in) {
        this.appointment = (Date) in.readSerializable();
        this.appointStr = in.readString();
        this.expectedGotStart = (Date) in.readSerializable();
        this.expectedGotEnd = (Date) in.readSerializable();
        // Any nonzero byte reads as true; writeToParcel only ever emits 1 or 0.
        this.isBookSuccess = (in.readByte() != 0);
        this.isBookTimeout = (in.readByte() != 0);
    }

    /**Parcelable BEGIN**/
    public static final Creator<PostmanAppointmentInfo> CREATOR = new Creator<PostmanAppointmentInfo>() {
        @Override
        public PostmanAppointmentInfo createFromParcel(Parcel in) {
            return new PostmanAppointmentInfo(in);
        }

        @Override
        public PostmanAppointmentInfo[] newArray(int size) {
            return new PostmanAppointmentInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The field order here is the wire format. A new field must be appended here and read at
        // the same position in the Parcel constructor.
        out.writeSerializable(this.appointment);
        out.writeString(this.appointStr);
        out.writeSerializable(this.expectedGotStart);
        out.writeSerializable(this.expectedGotEnd);
        out.writeByte((byte) (this.isBookSuccess ? 1 : 0));
        out.writeByte((byte) (this.isBookTimeout ? 1 : 0));

    }
    /**Parcelable END**/

    public Date getExpectedGotEnd() {
        return expectedGotEnd;
    }

    public Date getExpectedGotStart() {
        return expectedGotStart;
    }

    public void setAppointStr(String appointStr) {
        this.appointStr = appointStr;
    }
}
