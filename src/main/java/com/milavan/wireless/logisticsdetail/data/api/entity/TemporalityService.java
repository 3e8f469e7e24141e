/*
 * Holds one service entry of a package, with an optional nested Complaint, and copies it through
 * an Android Parcel in a fixed order: an int, three strings, a boolean byte, then the Complaint.
 */
package com.milavan.wireless.logisticsdetail.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 文件说明： 赠险中心
 */

public class TemporalityService implements Parcelable, IMTOPDataObject {
    public int type;
    public String serviceName;
    public String desc;
    public String date;
    public boolean isShow;
    public Complaint complaint;

    public TemporalityService() {
    }

    protected TemporalityService(Parcel in) {
        this.type = in.readInt();
        this.serviceName = in.readString();
        this.desc = in.readString();
        this.date = in.readString();
        // A non-zero byte means shown; the writer stores 1 or 0.
        this.isShow = in.readByte() != 0;
        // The Complaint is resolved from the class name stored by writeParcelable, using this
        // class loader. A null complaint was written as a null name and reads back as null.
        this.complaint = in.readParcelable(Complaint.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.serviceName);
        dest.writeString(this.desc);
        dest.writeString(this.date);
        dest.writeByte((byte) (this.isShow ? 1 : 0));
        // flags are passed through to the Complaint's own writeToParcel.
        dest.writeParcelable(this.complaint, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TemporalityService> CREATOR = new Creator<TemporalityService>() {
        public TemporalityService readTemporalityService(Parcel in) {
            return new TemporalityService(in);
        }

        public TemporalityService[] newTemporalityServiceArray(int size) {
            return new TemporalityService[size];
        }

        @Override
        public TemporalityService createFromParcel(Parcel source) {
            return readTemporalityService(source);
        }

        @Override
        public TemporalityService[] newArray(int size) {
            return newTemporalityServiceArray(size);
        }
    };
}
