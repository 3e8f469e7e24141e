/*
 * Describes one complainLogistics call on the logistic detail service, with version "1.0" and both
 * flags true. Six string inputs describe the complaint: content, mailNo, orderCode, cpCode,
 * complainType and commitType. Each starts null and each setter stores its argument unchanged, so
 * the caller decides which ones to fill before passing the object on as an IMTOPDataObject.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticDetailServiceComplainLogisticsRequest implements IMTOPDataObject {


	private String API_NAME = "mtop.cnwireless.CNLogisticDetailService.complainLogistics";
	
	private String VERSION = "1.0";
	
	/**
	 * Defaults to true, as in the complaint order requests.
	 */
	private boolean NEED_ECODE = true;
	
	private boolean NEED_SESSION = true;
	
	private String content = null;
	private String mailNo = null;
	/**
	 * complainType and commitType are free strings, and this class enforces no set of allowed
	 * values for either.
	 */
	private String complainType = null;
	private String orderCode = null;
	private String cpCode = null;
	private String commitType = null;
	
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
	
	 
	public String getContent() {
		return content;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public String getMailNo() {
		return mailNo;
	}
	
	public void setMailNo(String mailNo) {
		this.mailNo = mailNo;
	}
	
	public String getComplainType() {
		return complainType;
	}
	
	public void setComplainType(String complainType) {
		this.complainType = complainType;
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
	
	public String getCommitType() {
		return commitType;
	}
	
	public void setCommitType(String commitType) {
		this.commitType = commitType;
	}
}
