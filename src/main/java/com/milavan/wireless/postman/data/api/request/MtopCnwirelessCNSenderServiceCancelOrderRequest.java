/*
 * Request to cancel an order, sent at version 3.2 with signing and session both required by
 * default. It carries the order id, the order state at the time of cancelling and a cancel reason,
 * all behind getters and setters.
 */
package com.milavan.wireless.postman.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 取消订单接口
 *
 */
public class MtopCnwirelessCNSenderServiceCancelOrderRequest implements IMTOPDataObject {

	private String API_NAME						= "mtop.cnwireless.CNSenderService.cancelOrder";
	private String VERSION						= "3.2";
	private boolean NEED_ECODE					= true;
	private boolean NEED_SESSION				= true;

    /** 当前订单状态 */
	private String curOrderState				= null;

    /** 取消原因 */
	private String cancelReason					= null;

	/**
	 * Starts null like the state and the reason, so each must be set before sending.
	 */
	private String orderId						= null;


	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String api_name) {
		API_NAME = api_name;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String version) {
		VERSION = version;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean need_ecode) {
		NEED_ECODE = need_ecode;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean need_session) {
		NEED_SESSION = need_session;
	}

	public String getCurOrderState() {
		return curOrderState;
	}

	/**
	 * The state is passed as a String, not parsed or checked here.
	 */
	public void setCurOrderState(String curOrderState) {
		this.curOrderState = curOrderState;
	}

	public String getCancelReason() {
		return cancelReason;
	}

	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
