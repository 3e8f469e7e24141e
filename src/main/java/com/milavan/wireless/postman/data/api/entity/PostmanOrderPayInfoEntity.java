/*
 * Holds the payment breakdown of one order: prices, coupon, payment id and type, and insurance
 * values kept as strings. It moves through a Parcel whose order differs from the declaration
 * order, with couponId and payType placed right after couponPrice, and the constructor and
 * writeToParcel must both keep that stream order rather than the declaration order.
 */
package com.milavan.wireless.postman.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 投递费用明细
 */

public class PostmanOrderPayInfoEntity  implements Parcelable,IMTOPDataObject {
    /**
     * 订单号
     */
    public String orderId;

    /**
     * 订单支付时间
     */
    public Date payDate;

    /**
     * 订单费用
     */
    public double orderPrice;

    /**
     * 投递费用
     */
    public double deliveryServicePrice;

    /**
     * 优惠券费用
     */
    public double couponPrice;

    /**
     * 实际支付费用
     */
    public double acturalPayPrice;

    /**
     * 支付ID
     */
    public String payId;

    /**
     * 优惠券id
     */
    public String couponId;

    /**
     * 是否投保
     */
    public String hasInsured;

    /**
     * 保险价格
     */
    public String orderInsurePrice;

    /**
     * 保险费率
     */
    public String orderInsureRate;

    /**
     * 保险价值
     */
    public String orderInsuredValue;

    /**
     * 支付方式
     */
    public int payType;

    public PostmanOrderPayInfoEntity() {
    }

    protected PostmanOrderPayInfoEntity(Parcel in) {
        this.orderId = in.readString();
        // payDate uses readValue, which reads a type tag first, pairing with writeValue; a null
        // date is written as a null tag and read back as null.
        this.payDate = (Date) in.readValue(Date.class.getClassLoader());
        this.orderPrice = in.readDouble();
        this.deliveryServicePrice = in.readDouble();
        this.couponPrice = in.readDouble();
        // Reads from here must mirror writeToParcel: a String, an int, a double, then five
        // strings; moving one read shifts every value after it.
        this.couponId = in.readString();
        this.payType = in.readInt();
        this.acturalPayPrice = in.readDouble();
        this.payId = in.readString();
        // The insurance values are strings, so readString returns them exactly as written, null
        // included.
        this.hasInsured = in.readString();
        this.orderInsurePrice = in.readString();
        this.orderInsureRate = in.readString();
        this.orderInsuredValue = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeValue(this.payDate);
        dest.writeDouble(this.orderPrice);
        dest.writeDouble(this.deliveryServicePrice);
        dest.writeDouble(this.couponPrice);
        dest.writeString(this.couponId);
        dest.writeInt(this.payType);
        dest.writeDouble(this.acturalPayPrice);
        dest.writeString(this.payId);
        dest.writeString(this.hasInsured);
        dest.writeString(this.orderInsurePrice);
        dest.writeString(this.orderInsureRate);
        dest.writeString(this.orderInsuredValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild this object, which PostmanOrderDetailEntity does for orderPayInfoDTO
     * through readParcelable.
     */
    public static final Creator<PostmanOrderPayInfoEntity> CREATOR = new Creator<PostmanOrderPayInfoEntity>() {
        @Override
        public PostmanOrderPayInfoEntity createFromParcel(Parcel source) {
            return new PostmanOrderPayInfoEntity(source);
        }

        @Override
        public PostmanOrderPayInfoEntity[] newArray(int size) {
            return new PostmanOrderPayInfoEntity[size];
        }
    };
}
