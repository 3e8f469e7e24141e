/*
 * Holds a price breakdown for a cabinet shipment as seven strings: the two area names, the cell
 * type, and the price parts. It passes them through a Parcel, writing in declaration order, and
 * the private Parcel constructor reads them back in exactly that order.
 */
package com.milavan.wireless.cabinet.presentation.view.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 智能柜寄件价格明细
 */
public class CabinetOrderPriceDetailEntity implements Parcelable {

    public String senderAreaName;
    public String receiverAreaName;
    public String cellTypeName;
    /**
     * Prices stay as strings, so this class does no arithmetic or number formatting; the text
     * shown is whatever was stored.
     */
    public String price;
    public String startPrice;
    public String addOnPrice;
    public String couponActualPrice;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire order, and it must match the reads in the private constructor
        // one to one.
        dest.writeString(this.senderAreaName);
        dest.writeString(this.receiverAreaName);
        dest.writeString(this.cellTypeName);
        dest.writeString(this.price);
        dest.writeString(this.startPrice);
        dest.writeString(this.addOnPrice);
        dest.writeString(this.couponActualPrice);
    }

    public CabinetOrderPriceDetailEntity() {
        super();
    }

    /**
     * Only CREATOR can rebuild the object from a Parcel; readString gives null for any string that
     * was written as null.
     */
    private CabinetOrderPriceDetailEntity(Parcel in) {
        this.senderAreaName = in.readString();
        this.receiverAreaName = in.readString();
        this.cellTypeName = in.readString();
        this.price = in.readString();
        this.startPrice = in.readString();
        this.addOnPrice = in.readString();
        this.couponActualPrice = in.readString();
    }

    public static final Creator<CabinetOrderPriceDetailEntity> CREATOR = new Creator<CabinetOrderPriceDetailEntity>() {
        @Override
        public CabinetOrderPriceDetailEntity createFromParcel(Parcel pIn) {
            return new CabinetOrderPriceDetailEntity(pIn);
        }

        @Override
        public CabinetOrderPriceDetailEntity[] newArray(int pSize) {
            return new CabinetOrderPriceDetailEntity[pSize];
        }
    };
}
