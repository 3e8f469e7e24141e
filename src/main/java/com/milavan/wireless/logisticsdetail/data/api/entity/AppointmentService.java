/*
 * Carries appointment data (an availability flag, status, a time window, title, button label and
 * link) between the network layer and Android components. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so an added field must go in the same place in
 * both.
 */
package com.milavan.wireless.logisticsdetail.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 预约取件信息
 */

public class AppointmentService implements Parcelable, IMTOPDataObject {

    public boolean canAppointment;
    public String appointmentStatus;
    public String appointmentTimeStart; // 上门提件时间
    public String appointmentTimeEnd; // 上门提件时间
    public String appointmentTitle;
    public String appointmentButtonTitle;
    public String appointmentUrl;

    public AppointmentService() {
    }

    protected AppointmentService(Parcel in) {
        // The boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        canAppointment = in.readByte() != 0;
        appointmentStatus = in.readString();
        appointmentTimeStart = in.readString();
        appointmentTimeEnd = in.readString();
        appointmentTitle = in.readString();
        appointmentButtonTitle = in.readString();
        appointmentUrl = in.readString();
    }


    /**
     * Android looks up CREATOR by name to rebuild instances from a Parcel, so it must stay public
     * static final.
     */
    public static final Creator<AppointmentService> CREATOR = new Creator<AppointmentService>() {
        @Override
        public AppointmentService createFromParcel(Parcel in) {
            return new AppointmentService(in);
        }

        @Override
        public AppointmentService[] newArray(int size) {
            return new AppointmentService[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (canAppointment ? 1 : 0));
        dest.writeString(appointmentStatus);
        dest.writeString(appointmentTimeStart);
        dest.writeString(appointmentTimeEnd);
        dest.writeString(appointmentTitle);
        dest.writeString(appointmentButtonTitle);
        dest.writeString(appointmentUrl);
    }
}
