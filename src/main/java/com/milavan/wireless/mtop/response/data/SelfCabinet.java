/*
 * Recommended self-pickup cabinet data that Android components can pass as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order: one byte for the
 * package flag, followed by six strings in the same sequence.
 */
package com.milavan.wireless.mtop.response.data;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 推荐自提柜
 */
public class SelfCabinet implements Parcelable, IMTOPDataObject {

    public boolean isGuiPackage;
    public String guestPhone;
    public String guiCode;
    public String guiName;
    public String guiLng;//自提柜经度
    public String guiLat;//自提柜纬度
    public String isShowDirectOpenButton;//1有二维码，0没二维码

    public SelfCabinet() { }

    protected SelfCabinet(Parcel in) {
        // The boolean travels as a byte, and any non-zero byte reads back as true.
        isGuiPackage = in.readByte() != 0;
        guestPhone = in.readString();
        guiCode = in.readString();
        guiName = in.readString();
        guiLng = in.readString();
        guiLat = in.readString();
        isShowDirectOpenButton = in.readString();
    }

    /**
     * Android uses this to rebuild single instances and typed arrays from a Parcel.
     */
    public static final Creator<SelfCabinet> CREATOR = new Creator<SelfCabinet>() {
        @Override
        public SelfCabinet createFromParcel(Parcel in) {
            return new SelfCabinet(in);
        }

        @Override
        public SelfCabinet[] newArray(int size) {
            return new SelfCabinet[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 or 0 for the flag. Reordering these writes without changing the constructor
        // would shift every string into the wrong field.
        dest.writeByte((byte) (isGuiPackage ? 1 : 0));
        dest.writeString(guestPhone);
        dest.writeString(guiCode);
        dest.writeString(guiName);
        dest.writeString(guiLng);
        dest.writeString(guiLat);
        dest.writeString(isShowDirectOpenButton);
    }
}
