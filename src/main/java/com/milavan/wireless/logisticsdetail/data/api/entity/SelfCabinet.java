/*
 * Carries the data of a cabinet package and copies it through an Android Parcel. A boolean flag is
 * written as one byte, followed by six strings in a fixed order that the Parcel constructor reads
 * back identically. Coordinates are kept as strings, so no number parsing happens here.
 */
package com.milavan.wireless.logisticsdetail.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 文件说明：自提柜数据
 */

public class SelfCabinet implements Parcelable, IMTOPDataObject {

    public boolean isGuiPackage;
    public String guestPhone;
    public String guiCode;
    public String guiName;
    public String guiLng;
    public String guiLat;
    /**
     * Held as a string rather than a boolean, so it is parcelled with writeString, and any text,
     * including null, round-trips as is.
     */
    public String isShowDirectOpenButton; // 是否出口直取按钮

    public SelfCabinet() {
    }

    protected SelfCabinet(Parcel in) {
        // The byte written as 1 or 0 becomes the boolean again; any non-zero byte counts as true.
        this.isGuiPackage = in.readByte() != 0;
        this.guestPhone = in.readString();
        this.guiCode = in.readString();
        this.guiName = in.readString();
        this.guiLng = in.readString();
        this.guiLat = in.readString();
        this.isShowDirectOpenButton = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.isGuiPackage ? 1 : 0));
        dest.writeString(this.guestPhone);
        dest.writeString(this.guiCode);
        dest.writeString(this.guiName);
        dest.writeString(this.guiLng);
        dest.writeString(this.guiLat);
        dest.writeString(this.isShowDirectOpenButton);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelfCabinet> CREATOR = new Creator<SelfCabinet>() {
        public SelfCabinet readSelfCabinet(Parcel in) {
            return new SelfCabinet(in);
        }

        public SelfCabinet[] newSelfCabinetArray(int size) {
            return new SelfCabinet[size];
        }

        @Override
        public SelfCabinet createFromParcel(Parcel source) {
            return readSelfCabinet(source);
        }

        @Override
        public SelfCabinet[] newArray(int size) {
            return newSelfCabinetArray(size);
        }

    };

}
