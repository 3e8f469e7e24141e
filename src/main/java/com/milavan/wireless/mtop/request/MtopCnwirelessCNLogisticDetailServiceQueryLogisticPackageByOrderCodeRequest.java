/*
 * Holds the single parameter for a package lookup by order code and implements mtopsdk's
 * IMTOPDataObject. It presets the API name, NEED_ECODE false and NEED_SESSION true. The getter and
 * setter pass the value through unchanged.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticDetailServiceQueryLogisticPackageByOrderCodeRequest implements IMTOPDataObject{
	private String API_NAME = "mtop.cnwireless.CNLogisticDetailService.queryLogisticPackageByOrderCode";
	/**
	 * The version is "2.0" here, while most of the request classes here use "1.0". It is a
	 * per-instance field that setVERSION can replace.
	 */
	private String VERSION = "2.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	/**
	 * Null until setOrderCode is called, and accepted without any format check.
	 */
	private java.lang.String orderCode =null;



	public MtopCnwirelessCNLogisticDetailServiceQueryLogisticPackageByOrderCodeRequest(){}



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

	public java.lang.String getOrderCode(){
		return this.orderCode;
	}
	public void setOrderCode(java.lang.String orderCode ){
		this.orderCode = orderCode;
	}

}
