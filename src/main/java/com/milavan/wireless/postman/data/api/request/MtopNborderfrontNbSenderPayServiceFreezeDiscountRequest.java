/*
 * Carries the order code, price and discount choice used to freeze a discount on an order, with
 * the API name, version and flags behind getter and setter pairs. A caller sets the discount type
 * and, when there is one, its id alongside the order.
 */
package com.milavan.wireless.postman.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopNborderfrontNbSenderPayServiceFreezeDiscountRequest implements IMTOPDataObject{

	private String API_NAME = "mtop.nborderfront.NbSenderPayService.freezeDiscount";
	private String VERSION = "3.5";
	/**
	 * Ecode and session are both required by default here.
	 */
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

	/**折扣类型：0：无折扣、1：优惠券、2:代金券*/
	private long discountType = 0;
	/**订单号*/
	private String orderCode = null;
	/**订单实际总费用*/
	private String orderPrice = null;
	/**折扣编号，没有可以不传*/
	private long discountId = 0;

	public String getAPI_NAME() {
		return this.API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		return this.VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		return this.NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return this.NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	public long getDiscountType() {
		return discountType;
	}

	/**
	 * discountType starts at 0, which the field lists as no discount, so an unset request freezes
	 * nothing specific.
	 */
	public void setDiscountType(long discountType) {
		this.discountType = discountType;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	/**
	 * The price travels as a string, so no arithmetic, rounding or format check happens in this
	 * class.
	 */
	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public long getDiscountId() {
		return discountId;
	}

	/**
	 * discountId is a long and cannot be null, so when no discount exists it simply stays 0.
	 */
	public void setDiscountId(long discountId) {
		this.discountId = discountId;
	}

}
