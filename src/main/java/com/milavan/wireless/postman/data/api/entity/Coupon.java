/*
 * Holds one coupon's data as received through the MTOP layer, which is why it implements
 * IMTOPDataObject and Serializable. It has plain accessors for each field. The only logic is
 * isUnavailable, which classifies a coupon by its status code, and toString, which builds debug
 * text.
 */
package com.milavan.wireless.postman.data.api.entity;

import android.os.Parcel;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class Coupon implements Serializable,IMTOPDataObject {

	/**
	 * Values meant for couponType; setCouponType does not check that a value is one of them.
	 */
	public static final int COUPON_TYPE_NORMAL = 1;
	public static final int COUPON_TYPE_VIP_CARD = 2;
    /**
     * Status codes that mark a coupon as no longer usable, matched exactly by isUnavailable.
     */
    private static final String USED = "used";
    private static final String EXPIRED = "expired";

	/**
	 * Keeps serialized coupons readable across builds as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 3141508978728L;

	private long couponId;//优惠券id
	private String status;//优惠券状态代码
	private String statusCn;//状态中文
	private double amount;//优惠券面额
	private String startTime;//开始有效期
	private String endTime;//真实的结束有效期
	private String templateName;//名字
	private String templateDesc;//描述
	private boolean hasExpired = false;
	private String showBizNameInUse;
	/**
	 * 1：普通优惠券
	 * 2：vip代金券
	 */
	private int couponType;

	public Coupon() {

	}

	public Coupon(Parcel parcel) {

	}

	public long getCouponId() {
		return couponId;
	}
	
	public String getStatus() {
		return status;
	}
	
	public String getStatusCn() {
		return statusCn;
	}
	
	public double getAmount() {
		return amount;
	}
	
	public String getStartTime() {
		return startTime;
	}
	
	public String getEndTime() {
		return endTime;
	}
	
	public String getTemplateName() {
		return templateName;
	}
	
	public String getTemplateDesc() {
		return templateDesc;
	}


	public void setCouponId(long couponId) {
		this.couponId = couponId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStatusCn(String statusCn) {
		this.statusCn = statusCn;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public void setTemplateDesc(String templateDesc) {
		this.templateDesc = templateDesc;
	}

	public String getShowBizNameInUse() {
		return showBizNameInUse;
	}

	public void setShowBizNameInUse(String showBizNameInUse) {
		this.showBizNameInUse = showBizNameInUse;
	}

	public int getCouponType() {
		return couponType;
	}

	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}

	@Override
	public String toString() {
		// Covers only the core fields; couponType, showBizNameInUse and hasExpired do not appear
		// in the text.
		return "" + "  couponId:" + couponId + "  status:" + status
				+ "  statusCn:" + statusCn + "  amount:" + amount
				+ "  startTime:" + startTime + "  endTime:" + endTime
				+ "  templateName:" + templateName + "  templateDesc:"
				+ templateDesc + "";
	}

	/**
	 * Case-sensitive match on the status code: "used" or "expired" gives true, while "USED" or any
	 * other code gives false. A null status also gives false, because equals is called on the
	 * constant.
	 */
	public boolean isUnavailable() {
		return USED.equals(status) || EXPIRED.equals(status);
	}

}
