/*
 * Carries one value-added-service order summary: appointment window, logistics and order status
 * with their descriptions, detail URL, package Cp code and name, goods name, image URL, mail
 * number, predicted delivery time and a display status. It implements Parcelable so it can pass
 * between Android components, and it also implements IMTOPDataObject. The parcel constructor and
 * writeToParcel share one fixed order of sixteen fields: fourteen strings and two ints.
 */
package com.milavan.wireless.postman.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class VasOrderInfoEntity implements Parcelable,IMTOPDataObject {

    public String appointTimeEnd;
    public String appointTimeStart;
    public String logisticsStatus;
    public String logisticsStatusDesc;
    public String orderDetailUrl;
    public String orderId;
    public int orderStatus;
    public String orderStatusDesc;
    public int orderType;
    public String packageCpCode;
    public String packageCpName;
    public String packageGoodsName;
    public String packageImageUrl;
    public String packageMailNo;
    public String predictDeliverTime;
    public String summaryDisplayStatus;

    public VasOrderInfoEntity() {
    }

    /**
     * Reads in writeToParcel order. orderStatus and orderType are the seventh and ninth values and
     * are read as ints, so swapping a readInt with a readString would misread every value after
     * it.
     */
    protected VasOrderInfoEntity(Parcel in) {
        appointTimeEnd = in.readString();
        appointTimeStart = in.readString();
        logisticsStatus = in.readString();
        logisticsStatusDesc = in.readString();
        orderDetailUrl = in.readString();
        orderId = in.readString();
        orderStatus = in.readInt();
        orderStatusDesc = in.readString();
        orderType = in.readInt();
        packageCpCode = in.readString();
        packageCpName = in.readString();
        packageGoodsName = in.readString();
        packageImageUrl = in.readString();
        packageMailNo = in.readString();
        predictDeliverTime = in.readString();
        summaryDisplayStatus = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates the array,
     * leaving every slot null.
     */
    public static final Creator<VasOrderInfoEntity> CREATOR = new Creator<VasOrderInfoEntity>() {
        @Override
        public VasOrderInfoEntity createFromParcel(Parcel in) {
            return new VasOrderInfoEntity(in);
        }

        @Override
        public VasOrderInfoEntity[] newArray(int size) {
            return new VasOrderInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the end time before the start time, matching the constructor. flags is not used, and
     * describeContents returns 0 because no file descriptors are written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appointTimeEnd);
        dest.writeString(appointTimeStart);
        dest.writeString(logisticsStatus);
        dest.writeString(logisticsStatusDesc);
        dest.writeString(orderDetailUrl);
        dest.writeString(orderId);
        dest.writeInt(orderStatus);
        dest.writeString(orderStatusDesc);
        dest.writeInt(orderType);
        dest.writeString(packageCpCode);
        dest.writeString(packageCpName);
        dest.writeString(packageGoodsName);
        dest.writeString(packageImageUrl);
        dest.writeString(packageMailNo);
        dest.writeString(predictDeliverTime);
        dest.writeString(summaryDisplayStatus);
    }
}
