/*
 * Carries the parameters for the order-detail query: the API name and version, ecode and session
 * flags that default to true, and the order id, each readable and replaceable through a getter and
 * setter pair.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNSenderServiceQueryOrderDetailRequest implements IMTOPDataObject {

	/**
	 * API名字
	 */
	private String API_NAME = "mtop.cnwireless.CNSenderService.queryOrderDetail";
	
	/**
	 * VERSION 版本号
	 */
	private String VERSION = "1.0";
	
	/**
	 * 是否需要ECODE
	 */
	private boolean NEED_ECODE = true;
	
	/**
	 * 是否需要session
	 */
	private boolean NEED_SESSION = true;
	
	/**
	 *订单id 
	 */
	private String orderId = null;
	

	
	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}
	

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	/**
	 * Stays null until setOrderId is called; nothing here checks that an id was set before the
	 * request is used.
	 */
	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	
	
}
