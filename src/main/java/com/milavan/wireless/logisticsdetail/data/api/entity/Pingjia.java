/*
 * Holds the text, flags and URLs of the entry and moves them through an Android Parcel. The two
 * booleans travel as single bytes, 1 for true and 0 for false, placed between the strings.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.milavan.wireless.logisticsdetail.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 文件说明： 评价
 */

public class Pingjia implements Parcelable, IMTOPDataObject {

    public String enterDesc;
    public boolean showPingjiaEnter;
    public boolean pingjiaStatus;
    public String jumpUrl;
    public String pingjiaUrlForFineStart;
    public String reasonDesc;

    public Pingjia() {
    }

    protected Pingjia(Parcel in) {
        this.enterDesc = in.readString();
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        this.showPingjiaEnter = in.readByte() != 0;
        this.pingjiaStatus = in.readByte() != 0;
        this.jumpUrl = in.readString();
        this.pingjiaUrlForFineStart = in.readString();
        this.reasonDesc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.enterDesc);
        dest.writeByte((byte) (this.showPingjiaEnter ? 1 : 0));
        dest.writeByte((byte) (this.pingjiaStatus ? 1 : 0));
        dest.writeString(this.jumpUrl);
        dest.writeString(this.pingjiaUrlForFineStart);
        dest.writeString(this.reasonDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this CREATOR by name; createFromParcel and newArray delegate to the
     * helpers readPingjia and newPingjiaArray.
     */
    public static final Creator<Pingjia> CREATOR = new Creator<Pingjia>() {
        public Pingjia readPingjia(Parcel in) {
            return new Pingjia(in);
        }

        public Pingjia[] newPingjiaArray(int size) {
            return new Pingjia[size];
        }

        @Override
        public Pingjia createFromParcel(Parcel source) {
            return readPingjia(source);
        }

        @Override
        public Pingjia[] newArray(int size) {
            return newPingjiaArray(size);
        }

    };
}
