/*
 * Describes one appealComplainOrder call on the complain service. The API name and version "1.0"
 * select the operation, and both flags default to true. memo, workOrderId and attachFile carry the
 * appeal itself. Each setter stores its argument unchanged, and the caller passes the filled
 * object on as an IMTOPDataObject.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNComplainServiceAppealComplainOrderRequest implements IMTOPDataObject {


	private String API_NAME = "mtop.cnwireless.CNComplainService.appealComplainOrder";
	
	private String VERSION = "1.0";
	
	/**
	 * Starts true here, unlike the banner and search requests, which start with NEED_ECODE false.
	 */
	private boolean NEED_ECODE = true;
	
	private boolean NEED_SESSION = true;
	
	private String memo = null;
	/**
	 * Defaults to 0L, and that is the value read back if setWorkOrderId is never called.
	 */
	private long workOrderId = 0L;
	private String attachFile = null;
	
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
	
	 
	public String getMemo() {
		return memo;
	}
	
	public void setMemo(String memo) {
		this.memo = memo;
	}
	
	public long getWorkOrderId() {
		return workOrderId;
	}
	
	public void setWorkOrderId(long workOrderId) {
		this.workOrderId = workOrderId;
	}
	
	public String getAttachFile() {
		return attachFile;
	}
	
	public void setAttachFile(String attachFile) {
		this.attachFile = attachFile;
	}
}
