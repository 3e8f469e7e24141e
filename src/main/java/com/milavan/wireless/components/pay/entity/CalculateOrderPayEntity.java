/*
 * Holds the result of an order pay calculation: the order id, the payable and discount amounts,
 * and a business name for display, all kept as strings. Getters and setters expose each field, and
 * the Parcelable methods move all four between components.
 */
package com.milavan.wireless.components.pay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 计算支付金额
 */

public class CalculateOrderPayEntity implements Parcelable, IMTOPDataObject {

    public CalculateOrderPayEntity() {

    }

    /**
     * Fields are read in the exact order writeToParcel writes them: orderId, acturalPayPrice,
     * couponPayPrice, showBizNameInUse. Adding, removing or reordering a field on only one side
     * shifts every later value into the wrong field.
     */
    protected CalculateOrderPayEntity(Parcel in) {
        orderId = in.readString();
        acturalPayPrice = in.readString();
        couponPayPrice = in.readString();
        showBizNameInUse = in.readString();
    }

    /**
     * Android uses this to recreate single instances and arrays from a Parcel.
     */
    public static final Creator<CalculateOrderPayEntity> CREATOR = new Creator<CalculateOrderPayEntity>() {
        @Override
        public CalculateOrderPayEntity createFromParcel(Parcel in) {
            return new CalculateOrderPayEntity(in);
        }

        @Override
        public CalculateOrderPayEntity[] newArray(int size) {
            return new CalculateOrderPayEntity[size];
        }
    };

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    private String orderId;

    public String getActuralPayPrice() {
        return acturalPayPrice;
    }

    public void setActuralPayPrice(String acturalPayPrice) {
        this.acturalPayPrice = acturalPayPrice;
    }

    public String getCouponPayPrice() {
        return couponPayPrice;
    }

    public void setCouponPayPrice(String couponPayPrice) {
        this.couponPayPrice = couponPayPrice;
    }

    /**
     * 应付金额
     */
    private String acturalPayPrice;

    /**
     * 优惠金额
     */
    private String couponPayPrice;

    /**
     * prop-列表项显示的业务名
     */
    private String showBizNameInUse;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 序列化
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(acturalPayPrice);
        dest.writeString(couponPayPrice);
        dest.writeString(showBizNameInUse);
    }

    public String getShowBizNameInUse() {
        return showBizNameInUse;
    }

    public void setShowBizNameInUse(String showBizNameInUse) {
        this.showBizNameInUse = showBizNameInUse;
    }
}
