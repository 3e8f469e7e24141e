/*
 * Carries the outcome and amounts of an order payment: discount choice, pay type, success flag,
 * error details and the several prices. Fields are private behind getter and setter pairs, next to
 * the API name, version and ecode and session flags. A caller fills the price strings, the pay
 * type and, on failure, the error code and message, then sends the object.
 */
package com.milavan.wireless.postman.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopNborderfrontNbSenderPayServicePayOrderRequest implements IMTOPDataObject{

	private String API_NAME = "mtop.nborderfront.NbSenderPayService.payOrder";
	private String VERSION = "3.5";
	private boolean NEED_ECODE = true;
	/**
	 * Both ecode and session are required for this payment call unless changed through the
	 * setters.
	 */
	private boolean NEED_SESSION = true;

	/**折扣类型：0：无折扣、1：优惠券、2:代金券*/
	private long discountType = 0;
	/**
	 * payStatus starts false and changes only through setPayStatus.
	 */
	private boolean payStatus = false;
	/**快递服务费*/
	private String deliveryServicePrice = null;
	/**支付结果错误代码，支付成功的时候不需要传*/
	private String errorCode = null;
	/**支付方式{0：服务费支付 1：全额支付}*/
	private String payType = null;
	/**支付结果描述*/
	private String errorMsg = null;
	/**代取服务费*/
	private String orderPrice = null;
	/**折扣编号，没有可以不传*/
	private long discountId = 0;
	/**实际支付费用*/
	private String acturalPayPrice = null;
	/**订单编号*/
	private String orderId = null;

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

	public void setDiscountType(long discountType) {
		this.discountType = discountType;
	}

	public boolean isPayStatus() {
		return payStatus;
	}

	/**
	 * The flag and the error fields are independent; nothing here clears errorCode or errorMsg
	 * when payStatus is set true.
	 */
	public void setPayStatus(boolean payStatus) {
		this.payStatus = payStatus;
	}

	public String getDeliveryServicePrice() {
		return deliveryServicePrice;
	}

	public void setDeliveryServicePrice(String deliveryServicePrice) {
		this.deliveryServicePrice = deliveryServicePrice;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getPayType() {
		return payType;
	}

	/**
	 * payType is a string code, so a full payment is passed as "1" per the field's listing.
	 */
	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public long getDiscountId() {
		return discountId;
	}

	public void setDiscountId(long discountId) {
		// A long cannot be null, so an omitted discount id is sent as 0.
		this.discountId = discountId;
	}

	public String getActuralPayPrice() {
		return acturalPayPrice;
	}

	/**
	 * The three price strings go out as set; nothing checks that acturalPayPrice equals orderPrice
	 * less any discount.
	 */
	public void setActuralPayPrice(String acturalPayPrice) {
		this.acturalPayPrice = acturalPayPrice;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
