/*
 * Describes one queryIntegalStatistic call on the integal service that carries no input fields,
 * only the API name, version "1.0", NEED_ECODE false and NEED_SESSION true. A caller can create it
 * and pass it on as an IMTOPDataObject without setting anything.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNIntegalServiceQueryIntegalStatisticRequest implements IMTOPDataObject {


	private String API_NAME = "mtop.cnwireless.CNIntegalService.queryIntegalStatistic";
	
	private String VERSION = "1.0";
	
	private boolean NEED_ECODE = false;
	
	/**
	 * The four descriptor fields can still be changed on each instance through the setters below.
	 */
	private boolean NEED_SESSION = true;
	
	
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
	
	 
}
