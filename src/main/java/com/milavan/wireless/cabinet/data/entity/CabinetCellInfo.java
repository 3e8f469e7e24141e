/*
 * Describes one cell type of a cabinet as public fields and implements Parcelable. The fields are
 * written and read in a fixed order that does not follow declaration order.
 */
package com.milavan.wireless.cabinet.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 快递柜对应的格口信息
 */
public class CabinetCellInfo implements Parcelable,IMTOPDataObject {

    public String cellTypeName;

    public String cellType;

    public String cellDesc;

    public String cellWeight;

    public String cellLogo;

    public List<String> cellPicUrls;

    public String cellSize;

    public int freeCount;

    public String startPrice;

    public CabinetCellInfo() {
    }

    /**
     * The order must match writeToParcel. cellLogo and the picture list come right after cellType,
     * and cellWeight comes before cellDesc, unlike the declaration order.
     */
    private CabinetCellInfo(Parcel in) {
        cellTypeName = in.readString();
        cellType = in.readString();
        cellLogo = in.readString();
        // Pairs with writeStringList, so a null list is read back as null and an empty list as an
        // empty ArrayList.
        cellPicUrls = in.createStringArrayList();
        cellSize = in.readString();
        cellWeight = in.readString();
        cellDesc = in.readString();
        freeCount = in.readInt();
        startPrice = in.readString();
    }

    /**
     * Lets Android rebuild instances and arrays from a Parcel through the private constructor.
     */
    public static final Creator<CabinetCellInfo> CREATOR = new Creator<CabinetCellInfo>() {

        @Override
        public CabinetCellInfo createFromParcel(Parcel source) {
            return new CabinetCellInfo(source);
        }

        @Override
        public CabinetCellInfo[] newArray(int size) {
            return new CabinetCellInfo[size];
        }
    };

    /**
     * Any field added here must be read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cellTypeName);
        dest.writeString(cellType);
        dest.writeString(cellLogo);
        dest.writeStringList(cellPicUrls);
        dest.writeString(cellSize);
        dest.writeString(cellWeight);
        dest.writeString(cellDesc);
        dest.writeInt(freeCount);
        dest.writeString(startPrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
