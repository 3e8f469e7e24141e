/*
 * Describes one getAppLogisticsCompanyInfo call on the Milavan app service, with version "1.0",
 * NEED_ECODE false and NEED_SESSION true. Its single input is a lowercase version string.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNMilavanAppServiceGetAppLogisticsCompanyInfoRequest implements IMTOPDataObject {


	private String API_NAME = "mtop.cnwireless.CNMilavanAppService.getAppLogisticsCompanyInfo";
	
	private String VERSION = "1.0";
	
	private boolean NEED_ECODE = false;
	
	private boolean NEED_SESSION = true;
	
	/**
	 * This field is separate from VERSION. VERSION holds the API's "1.0" and is read by
	 * getVERSION, while this field starts null and is read by getVersion, so the two accessors
	 * differ only in letter case.
	 */
	private String version = null;
	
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
	
	 
	public String getVersion() {
		return version;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}
}
