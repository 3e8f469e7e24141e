/*
 * Carries a calculated order payment as four strings: the order id, the actural pay price, the
 * coupon pay price and showBizNameInUse. It is filled through its setters or rebuilt from a Parcel
 * through CREATOR, and it is marked with IMTOPDataObject.
 */
package com.milavan.wireless.postman.data.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PostmanCalculateOrderPayEntity implements Parcelable, IMTOPDataObject {
	private String orderId;

	private String acturalPayPrice;

	private String couponPayPrice;

	private String showBizNameInUse;

	/**
	 * Used when the fields are set one by one through the setters; every field stays null until it
	 * is set.
	 */
	public PostmanCalculateOrderPayEntity(){
	}

	public static final Parcelable.Creator<PostmanCalculateOrderPayEntity> CREATOR = new Parcelable.Creator<PostmanCalculateOrderPayEntity>() {

		@Override
		public PostmanCalculateOrderPayEntity createFromParcel(Parcel source) {
			return new PostmanCalculateOrderPayEntity(source);
		}

		@Override
		public PostmanCalculateOrderPayEntity[] newArray(int size) {
			return new PostmanCalculateOrderPayEntity[size];
		}
	};

	/**
	 * Reads the fields in the exact order that writeToParcel writes them, so changing or adding a
	 * field in one method without the other shifts every later value.
	 */
	protected PostmanCalculateOrderPayEntity(Parcel in){
		this.orderId = in.readString();
		this.acturalPayPrice = in.readString();
		this.couponPayPrice = in.readString();
		this.showBizNameInUse = in.readString();
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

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

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel keeps null strings, so fields that were never set come back as null on the other
		// side.
		dest.writeString(this.orderId);
		dest.writeString(this.acturalPayPrice);
		dest.writeString(this.couponPayPrice);
		dest.writeString(this.showBizNameInUse);
	}

	public String getShowBizNameInUse() {
		return showBizNameInUse;
	}

	public void setShowBizNameInUse(String showBizNameInUse) {
		this.showBizNameInUse = showBizNameInUse;
	}
}
