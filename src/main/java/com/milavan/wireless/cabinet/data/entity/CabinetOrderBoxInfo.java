/*
 * Holds the cabinet and cell details of one cabinet order, including a delivery valid time stored
 * as a long. It implements Parcelable with its own fixed field order.
 */
package com.milavan.wireless.cabinet.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 快递柜订单的柜子信息
 */
public class CabinetOrderBoxInfo implements Parcelable,IMTOPDataObject {

    public String boxAreaId;

    public String boxCpCode;

    public long deliveryValidTime;

    /**快递柜经纬度*/
    public String boxLng;

    public String boxLat;

    public String boxAddr;

    public String boxOrderId;

    public String boxName;

    public String boxNo;

    public String cellSize;

    public String cellTypeDesc;

    public String cellWeight;

    public String cellType;

    public CabinetOrderBoxInfo() {
    }

    /**
     * The Parcel order differs from declaration order: boxLat is read before boxLng, and cellType
     * and cellTypeDesc come before deliveryValidTime. It must stay identical to writeToParcel.
     */
    protected CabinetOrderBoxInfo(Parcel in) {
        boxAreaId = in.readString();
        boxCpCode = in.readString();
        boxName = in.readString();
        boxAddr = in.readString();
        boxLat = in.readString();
        boxLng = in.readString();
        boxNo = in.readString();
        boxOrderId = in.readString();
        cellType = in.readString();
        cellTypeDesc = in.readString();
        // The only long in the layout. Reading it as a string, or moving it, would misalign
        // cellSize and cellWeight.
        deliveryValidTime = in.readLong();
        cellSize = in.readString();
        cellWeight = in.readString();
    }

    /**
     * Lets Android create instances and arrays from a Parcel.
     */
    public static final Creator<CabinetOrderBoxInfo> CREATOR = new Creator<CabinetOrderBoxInfo>() {
        @Override
        public CabinetOrderBoxInfo createFromParcel(Parcel source) {
            return new CabinetOrderBoxInfo(source);
        }

        @Override
        public CabinetOrderBoxInfo[] newArray(int size) {
            return new CabinetOrderBoxInfo[size];
        }
    };

    /**
     * Writes boxLat then boxLng, matching the read side. Keep both methods in step when fields
     * change.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(boxAreaId);
        dest.writeString(boxCpCode);
        dest.writeString(boxName);
        dest.writeString(boxAddr);
        dest.writeString(boxLat);
        dest.writeString(boxLng);
        dest.writeString(boxNo);
        dest.writeString(boxOrderId);
        dest.writeString(cellType);
        dest.writeString(cellTypeDesc);
        dest.writeLong(deliveryValidTime);
        dest.writeString(cellSize);
        dest.writeString(cellWeight);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
