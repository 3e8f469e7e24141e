/*
 * Describes one getLogisticsCompanyList call on the Milavan app service, with version "1.0",
 * NEED_ECODE false and NEED_SESSION true. Its inputs are three strings, cptype, srcfrom and
 * version. Each is null until set and is stored unchanged by its setter.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNMilavanAppServiceGetLogisticsCompanyListRequest implements IMTOPDataObject {


	private String API_NAME = "mtop.cnwireless.CNMilavanAppService.getLogisticsCompanyList";
	
	private String VERSION = "1.0";
	
	private boolean NEED_ECODE = false;
	
	private boolean NEED_SESSION = true;
	
	private String cptype = null;
	private String srcfrom = null;
	/**
	 * This field is separate from VERSION. getVERSION returns the API's "1.0", while getVersion
	 * returns this field, which stays null unless setVersion is called.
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
	
	 
	public String getCptype() {
		return cptype;
	}
	
	public void setCptype(String cptype) {
		this.cptype = cptype;
	}
	
	public String getSrcfrom() {
		return srcfrom;
	}
	
	public void setSrcfrom(String srcfrom) {
		this.srcfrom = srcfrom;
	}
	
	public String getVersion() {
		return version;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}
}
