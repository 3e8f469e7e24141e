/*
 * Describes one queryComplainOrder call with version "1.0" and both flags true, whose single input
 * is orderCode. It is a plain holder: the caller sets orderCode and hands the object on as an
 * IMTOPDataObject.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNComplainServiceQueryComplainOrderRequest implements IMTOPDataObject {


	private String API_NAME = "mtop.cnwireless.CNComplainService.queryComplainOrder";
	
	private String VERSION = "1.0";
	
	private boolean NEED_ECODE = true;
	
	private boolean NEED_SESSION = true;
	
	/**
	 * Starts null, and nothing in this class requires it to be set before the object is used.
	 */
	private String orderCode = null;
	
	public String getAPI_NAME() {
		return API_NAME;
	}
	
	public void setAPI_NAME(String value) {
		this.API_NAME = value ;
	}
	
	

	public String getVERSION() {
		return VERSION;
	}
	
	public void setVERSION(String value) {
		this.VERSION = value ;
	}

	 public boolean isNEED_ECODE() {
		 return NEED_ECODE;
	 }
	 
	 public void setNEED_ECODE(boolean needEcode) {
		 this.NEED_ECODE = needEcode;
	 }
	 
	 public boolean isNEED_SESSION() {
		 return NEED_SESSION;						
	 }
	 
	 public void setNEED_SESSION(boolean needSession) {
		 this.NEED_SESSION = needSession;
	 }
	
	 
	public String getOrderCode() {
		return orderCode;
	}
	
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
}
