/*
 * Carries the core record of one cabinet order, with its codes, status and description, package
 * carrier and mail number, sender, receiver and creation time. It sits inside the order-detail
 * entity and is Parcelable like it, with writeToParcel and the Parcel constructor sharing one
 * field sequence.
 */
package com.milavan.wireless.cabinet.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.milavan.wireless.postman.data.api.entity.PostmanCustomInfoEntity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CabinetOrderInfoEntity implements Parcelable, IMTOPDataObject{
    public String orderCode;
    public int deliveryStatus;
    public String orderId;
    public String orderStatus;
    public String orderStatusDesc;
    public PostmanCustomInfoEntity sender;
    public PostmanCustomInfoEntity receiver;
    public String orderType;
    public String packageCpCode;
    public String packageCpName;
    public String packageMailNo;
    public String cancelOrderDate;
    public String confirmDeliveryDate;
    public long createTime;
    public String postmanTakenDate;

    public CabinetOrderInfoEntity() {
    }

    /**
     * Reads the strings first, then the two party objects, then createTime, deliveryStatus and
     * packageCpName. packageCpName comes last although it is declared earlier, so a new field must
     * be added at the same position in both this constructor and writeToParcel.
     */
    protected CabinetOrderInfoEntity(Parcel in) {
        this.orderCode = in.readString();
        this.orderId = in.readString();
        this.orderStatus = in.readString();
        this.orderStatusDesc = in.readString();
        this.orderType = in.readString();
        this.packageCpCode = in.readString();
        this.packageMailNo = in.readString();
        // sender and receiver both use the PostmanCustomInfoEntity loader, and either comes back
        // null if null was written.
        this.sender = in.readParcelable(PostmanCustomInfoEntity.class.getClassLoader());
        this.receiver = in.readParcelable(PostmanCustomInfoEntity.class.getClassLoader());
        this.createTime = in.readLong();
        this.deliveryStatus = in.readInt();
        this.packageCpName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence mirrors the constructor exactly, ending with packageCpName after
        // deliveryStatus.
        dest.writeString(this.orderCode);
        dest.writeString(this.orderId);
        dest.writeString(this.orderStatus);
        dest.writeString(this.orderStatusDesc);
        dest.writeString(this.orderType);
        dest.writeString(this.packageCpCode);
        dest.writeString(this.packageMailNo);
        dest.writeParcelable(this.sender, flags);
        dest.writeParcelable(this.receiver, flags);
        dest.writeLong(this.createTime);
        dest.writeInt(this.deliveryStatus);
        dest.writeString(this.packageCpName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild the order info whenever the enclosing detail entity is read
     * from a Parcel.
     */
    public static final Parcelable.Creator<CabinetOrderInfoEntity> CREATOR = new Parcelable.Creator<CabinetOrderInfoEntity>() {
        @Override
        public CabinetOrderInfoEntity createFromParcel(Parcel source) {
            return new CabinetOrderInfoEntity(source);
        }

        @Override
        public CabinetOrderInfoEntity[] newArray(int size) {
            return new CabinetOrderInfoEntity[size];
        }
    };
}
