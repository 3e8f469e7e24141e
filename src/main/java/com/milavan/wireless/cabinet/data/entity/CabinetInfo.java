/*
 * Describes one sending cabinet: its location, name, address, cell counts, distance, cell-type
 * list and notice fields. It implements Parcelable and writes the nested CabinetCellInfo list
 * through that type's own CREATOR. This lets the whole cabinet, with its cells, cross a Parcel in
 * one pass.
 */
package com.milavan.wireless.cabinet.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 寄件柜信息
 */
public class CabinetInfo implements Parcelable,IMTOPDataObject {

    public String boxCpCode;

    public String boxLat;

    public String boxLng;

    public String boxName;

    public String boxAddr;

    public String boxNo;

    public int totalCount;

    public int freeCount;

    public String distance;

    public String distanceDesc;

    public List<CabinetCellInfo> sendBoxCellList;

    public String areaCode;

    public int linkStartIndex;

    public int linkLen;

    public String noticeLinkUrl;

    public String sendBoxNotice;

    public CabinetInfo() {
    }

    /**
     * Reads in writeToParcel's order, not declaration order. boxLng comes before boxLat, and the
     * two counts and the cell list sit between distanceDesc and areaCode.
     */
    private CabinetInfo(Parcel in) {
        boxName = in.readString();
        boxAddr = in.readString();
        boxLng = in.readString();
        boxLat = in.readString();
        boxCpCode = in.readString();
        boxNo = in.readString();
        distanceDesc = in.readString();
        totalCount = in.readInt();
        freeCount = in.readInt();
        // Uses CabinetCellInfo.CREATOR to rebuild each cell, matching writeTypedList on the write
        // side.
        sendBoxCellList = in.createTypedArrayList(CabinetCellInfo.CREATOR);
        areaCode = in.readString();
        distance = in.readString();
        linkStartIndex = in.readInt();
        linkLen = in.readInt();
        noticeLinkUrl = in.readString();
        sendBoxNotice = in.readString();
    }

    public static final Creator<CabinetInfo> CREATOR = new Creator<CabinetInfo>() {
        @Override
        public CabinetInfo createFromParcel(Parcel source) {
            return new CabinetInfo(source);
        }

        @Override
        public CabinetInfo[] newArray(int size) {
            return new CabinetInfo[size];
        }
    };

    /**
     * Defines the Parcel layout. Adding or moving a field here needs the same change in the
     * private constructor, or every later field is read from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(boxName);
        dest.writeString(boxAddr);
        dest.writeString(boxLng);
        dest.writeString(boxLat);
        dest.writeString(boxCpCode);
        dest.writeString(boxNo);
        dest.writeString(distanceDesc);
        dest.writeInt(totalCount);
        dest.writeInt(freeCount);
        // Writes each cell with its own writeToParcel. A null list is read back as null.
        dest.writeTypedList(sendBoxCellList);
        dest.writeString(areaCode);
        dest.writeString(distance);
        dest.writeInt(linkStartIndex);
        dest.writeInt(linkLen);
        dest.writeString(noticeLinkUrl);
        dest.writeString(sendBoxNotice);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
