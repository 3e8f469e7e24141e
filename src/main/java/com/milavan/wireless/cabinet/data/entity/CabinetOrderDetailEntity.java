/*
 * Holds the full detail of one cabinet order as returned by the order-detail query, grouping pay,
 * order, courier, box and tip sub-objects with cancel flags and several timestamps. Being
 * Parcelable, it can be handed between Android components. writeToParcel flattens the fields in a
 * fixed sequence, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same sequence. The two lists must therefore change together, or every later read shifts onto the
 * wrong field.
 */
package com.milavan.wireless.cabinet.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.milavan.wireless.postman.data.api.entity.PostmanCourierInfoEntity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CabinetOrderDetailEntity implements Parcelable, IMTOPDataObject {
    public CabinetBoxOrderPayInfo boxOrderPayInfo;
    public CabinetOrderInfoEntity orderInfo;
    public PostmanCourierInfoEntity courierInfo;
    public CabinetOrderBoxInfo boxInfo;
    public boolean canceled;
    public String cancelReason;
    public boolean canCancel;
    public long deliveryTimeoutDate;
    public String boxAuthCode;
    public long confirmTimeoutDate;
    public int maxCancelCount;
    public long serverTime;
    public long payTimeoutDate;
    public long predictTokenDate;
    public CabinetTipsEntity boxTips;
    //呈现支持的有效取件时间段
    public String deliveryValidTimeTips;
    public int cancelOperator;

    public CabinetOrderDetailEntity() {
    }

    protected CabinetOrderDetailEntity(Parcel in) {
        // Each nested object is read with its own class loader so its CREATOR can be found, and a
        // null written by writeParcelable reads back as null.
        this.boxInfo = in.readParcelable(CabinetOrderBoxInfo.class.getClassLoader());
        this.boxOrderPayInfo = in.readParcelable(CabinetBoxOrderPayInfo.class.getClassLoader());
        // Booleans travel as one byte, so any non-zero byte reads back as true and 0 as false.
        this.canCancel = in.readByte() != 0;
        this.cancelReason = in.readString();
        this.canceled = in.readByte() != 0;
        this.boxAuthCode = in.readString();
        this.confirmTimeoutDate = in.readLong();
        this.maxCancelCount = in.readInt();
        this.orderInfo = in.readParcelable(CabinetOrderInfoEntity.class.getClassLoader());
        this.courierInfo = in.readParcelable(PostmanCourierInfoEntity.class.getClassLoader());
        this.deliveryTimeoutDate = in.readLong();
        this.payTimeoutDate = in.readLong();
        this.predictTokenDate = in.readLong();
        this.serverTime = in.readLong();
        this.boxTips = in.readParcelable(CabinetTipsEntity.class.getClassLoader());
        this.deliveryValidTimeTips = in.readString();
        this.cancelOperator = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the constructor field by field, from boxInfo first to
        // cancelOperator last. For example, swapping the two int writes would hand maxCancelCount
        // the value of cancelOperator on the other side.
        dest.writeParcelable(this.boxInfo, flags);
        dest.writeParcelable(this.boxOrderPayInfo, flags);
        dest.writeByte(this.canCancel ? (byte) 1 : (byte) 0);
        dest.writeString(this.cancelReason);
        dest.writeByte(this.canceled ? (byte) 1 : (byte) 0);
        dest.writeString(this.boxAuthCode);
        dest.writeLong(this.confirmTimeoutDate);
        dest.writeInt(this.maxCancelCount);
        dest.writeParcelable(this.orderInfo, flags);
        dest.writeParcelable(this.courierInfo, flags);
        dest.writeLong(this.deliveryTimeoutDate);
        dest.writeLong(this.payTimeoutDate);
        dest.writeLong(this.predictTokenDate);
        dest.writeLong(this.serverTime);
        dest.writeParcelable(this.boxTips, flags);
        dest.writeString(this.deliveryValidTimeTips);
        dest.writeInt(this.cancelOperator);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened contents hold no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild single instances and typed arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<CabinetOrderDetailEntity> CREATOR = new Parcelable.Creator<CabinetOrderDetailEntity>() {
        @Override
        public CabinetOrderDetailEntity createFromParcel(Parcel source) {
            return new CabinetOrderDetailEntity(source);
        }

        @Override
        public CabinetOrderDetailEntity[] newArray(int size) {
            return new CabinetOrderDetailEntity[size];
        }
    };
}
