/*
 * Describes one createComplainOrder call, identified by its API name and version "1.0", with both
 * flags true by default. memo, orderCode, bizType and attachFile hold the complaint. A caller sets
 * the fields it needs and passes the instance on as an IMTOPDataObject. Each setter stores its
 * argument as given, null included.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNComplainServiceCreateComplainOrderRequest implements IMTOPDataObject {


	private String API_NAME = "mtop.cnwireless.CNComplainService.createComplainOrder";
	
	private String VERSION = "1.0";
	
	private boolean NEED_ECODE = true;
	
	private boolean NEED_SESSION = true;
	
	private String memo = null;
	private String orderCode = null;
	/**
	 * bizType is a primitive long defaulting to 0L, so leaving it unset reads back exactly the
	 * same as setting it to 0.
	 */
	private long bizType = 0L;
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
	
	public String getOrderCode() {
		return orderCode;
	}
	
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	
	public long getBizType() {
		return bizType;
	}
	
	public void setBizType(long bizType) {
		this.bizType = bizType;
	}
	
	public String getAttachFile() {
		return attachFile;
	}
	
	public void setAttachFile(String attachFile) {
		this.attachFile = attachFile;
	}
}
