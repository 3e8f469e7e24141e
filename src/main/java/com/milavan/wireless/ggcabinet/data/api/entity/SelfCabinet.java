/*
 * Holds one cabinet as public string fields and one flag, and can be sent through an Android
 * Parcel. writeToParcel writes the flag as a byte and then six strings. The Parcel constructor
 * reads them back in exactly that order, and CREATOR builds instances through that constructor.
 */
package com.milavan.wireless.ggcabinet.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SelfCabinet implements Parcelable, IMTOPDataObject {
    /**
     * The raw Creator returns Object. newArray gives a SelfCabinet[] of the requested length with
     * every slot null.
     */
    public static final Parcelable.Creator<SelfCabinet> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return parseCabinet(parcel);
        }

        public SelfCabinet parseCabinet(Parcel parcel) {
            return new SelfCabinet(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return newCabinetArray(i);
        }

        public SelfCabinet[] newCabinetArray(int i) {
            return new SelfCabinet[i];
        }
    };
    public String guestPhone;
    public String guiCode;
    public String guiLat;
    public String guiLng;
    public String guiName;
    public boolean isGuiPackage;
    public String isShowDirectOpenButton;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flag is written as one byte, 1 for true and 0 for false, and the string order below
        // must match the constructor's reads.
        parcel.writeByte(this.isGuiPackage ? (byte) 1 : 0);
        parcel.writeString(this.guestPhone);
        parcel.writeString(this.guiCode);
        parcel.writeString(this.guiName);
        parcel.writeString(this.guiLng);
        parcel.writeString(this.guiLat);
        parcel.writeString(this.isShowDirectOpenButton);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SelfCabinet() {
    }

    protected SelfCabinet(Parcel parcel) {
        // Any non-zero byte reads as true. Reads follow the write order, with guiLng before
        // guiLat; reordering only one side would store longitude in guiLat.
        this.isGuiPackage = parcel.readByte() != 0;
        this.guestPhone = parcel.readString();
        this.guiCode = parcel.readString();
        this.guiName = parcel.readString();
        this.guiLng = parcel.readString();
        this.guiLat = parcel.readString();
        this.isShowDirectOpenButton = parcel.readString();
    }
}
