/*
 * Describes one service entry (a type code, name, description and visibility flag) with a nested
 * Complaint, and parcels them in a fixed order that the reading constructor mirrors.
 */
package com.milavan.wireless.logisticsdetail.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CommonService implements Parcelable, IMTOPDataObject {


    public int type;
    public String serviceName;
    public String desc;
    public boolean isShow;
    public Complaint complaint;

    public CommonService() {    }

    protected CommonService(Parcel in) {
        type = in.readInt();
        serviceName = in.readString();
        desc = in.readString();
        isShow = in.readByte() != 0;
        // The Complaint class loader is passed so the nested object can be resolved; a null
        // complaint written by writeParcelable reads back as null.
        complaint = in.readParcelable(Complaint.class.getClassLoader());
    }

    public static final Creator<CommonService> CREATOR = new Creator<CommonService>() {
        @Override
        public CommonService createFromParcel(Parcel in) {
            return new CommonService(in);
        }

        @Override
        public CommonService[] newArray(int size) {
            return new CommonService[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(serviceName);
        dest.writeString(desc);
        dest.writeByte((byte) (isShow ? 1 : 0));
        // Writes Complaint's class name and then its own fields, passing the same flags along.
        dest.writeParcelable(complaint, flags);
    }
}
