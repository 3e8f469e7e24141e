/*
 * Describes one call whose API name targets createExceptionOrder on the exception order service,
 * with version "1.0" and both flags true. Its inputs are three strings, mailNo, orderCode and
 * cpCode, which the caller sets before passing the object on as an IMTOPDataObject.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticDetailServiceNumber implements IMTOPDataObject {


	/**
	 * Held per instance and not final, so setAPI_NAME can repoint this one object without
	 * affecting any other.
	 */
	private String API_NAME = "mtop.cnwireless.CNExceptionOrderService.createExceptionOrder";
	
	private String VERSION = "1.0";
	
	private boolean NEED_ECODE = true;
	
	private boolean NEED_SESSION = true;
	
	/**
	 * These are the same three identifying strings as in the logistics complaint request, and all
	 * three start null.
	 */
	private String mailNo = null;
	private String orderCode = null;
	private String cpCode = null;
	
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
	
	 
	public String getMailNo() {
		return mailNo;
	}
	
	public void setMailNo(String mailNo) {
		this.mailNo = mailNo;
	}
	
	public String getOrderCode() {
		return orderCode;
	}
	
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	
	public String getCpCode() {
		return cpCode;
	}
	
	public void setCpCode(String cpCode) {
		this.cpCode = cpCode;
	}
}
