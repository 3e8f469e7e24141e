/*
 * Parcelable holder for a work order id, status, status description and current action
 * description. writeToParcel and the Parcel constructor must use the same field order, and CREATOR
 * rebuilds instances through ComplainOrderInfoCreator.
 */
package com.milavan.wireless.mtop.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComplainOrderInfo implements Parcelable, IMTOPDataObject {
    public long workOrderId;
    public String status;
    public String statusDesc;
    public String currentActionDesc;

    public ComplainOrderInfo() {
        super();
    }

    /**
     * Reads a long, then three strings, in the same order that writeToParcel writes them;
     * reordering either side shifts every later field.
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
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        dest.writeLong(workOrderId);
        dest.writeString(status);
        dest.writeString(statusDesc);
        dest.writeString(currentActionDesc);
    }

    /**
     * Parcelable requires this static CREATOR field; it hands Parcel input to the protected
     * constructor above.
     */
    public static final Creator<ComplainOrderInfo> CREATOR = new ComplainOrderInfoCreator();

}
