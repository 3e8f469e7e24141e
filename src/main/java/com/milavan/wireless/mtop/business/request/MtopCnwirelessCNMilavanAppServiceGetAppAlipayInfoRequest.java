/*
 * Describes one getAppAlipayInfo call on the Milavan app service, with version "1.0" and both
 * flags true. serviceType is its single input and stays null until setServiceType is called.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNMilavanAppServiceGetAppAlipayInfoRequest implements IMTOPDataObject {


	private String API_NAME = "mtop.cnwireless.CNMilavanAppService.getAppAlipayInfo";
	
	private String VERSION = "1.0";
	
	/**
	 * Starts true, unlike the other app service requests shown, which all start with NEED_ECODE
	 * false.
	 */
	private boolean NEED_ECODE = true;
	
	private boolean NEED_SESSION = true;
	
	private String serviceType = null;
	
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
	
	 
	public String getServiceType() {
		return serviceType;
	}
	
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
}
