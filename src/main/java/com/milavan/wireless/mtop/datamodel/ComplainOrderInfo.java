/*
 * Complaint work-order summary that can travel as a Parcelable. writeToParcel writes a long id
 * followed by three strings. The Parcel constructor, called from CREATOR, reads them back in the
 * same order.
 */
package com.milavan.wireless.mtop.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComplainOrderInfo implements Parcelable ,IMTOPDataObject {
    public long workOrderId;
    public String status;
    public String statusDesc;
    public String currentActionDesc;

    /**
     * Must read the same types in the same order as writeToParcel: one long, then status,
     * statusDesc and currentActionDesc.
     */
    protected ComplainOrderInfo(Parcel in) {
        workOrderId = in.readLong();
        status = in.readString();
        statusDesc = in.readString();
        currentActionDesc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(workOrderId);
        dest.writeString(status);
        dest.writeString(statusDesc);
        dest.writeString(currentActionDesc);
    }

    /**
     * The no-arg constructor leaves workOrderId at 0 and all three strings null.
     */
    public ComplainOrderInfo() {
    }

    public static final Creator<ComplainOrderInfo> CREATOR = new Creator<ComplainOrderInfo>() {
        @Override
        public ComplainOrderInfo createFromParcel(Parcel in) {
            return new ComplainOrderInfo(in);
        }

        @Override
        public ComplainOrderInfo[] newArray(int size) {
            return new ComplainOrderInfo[size];
        }
    };
}
