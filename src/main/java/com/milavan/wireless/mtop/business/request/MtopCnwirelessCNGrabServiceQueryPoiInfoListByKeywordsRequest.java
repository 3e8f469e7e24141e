/*
 * Describes one queryPoiInfoListByKeywords call on the grab service, with version "1.0",
 * NEED_ECODE false and NEED_SESSION true. keywords and city are the two inputs. Both start null
 * and are stored exactly as passed to their setters, with no trimming or checks.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNGrabServiceQueryPoiInfoListByKeywordsRequest implements IMTOPDataObject {


	private String API_NAME = "mtop.cnwireless.CNGrabService.queryPoiInfoListByKeywords";
	
	private String VERSION = "1.0";
	
	/**
	 * Starts false, as in the banner and app version requests, while the complaint requests start
	 * it true.
	 */
	private boolean NEED_ECODE = false;
	
	private boolean NEED_SESSION = true;
	
	private String keywords = null;
	private String city = null;
	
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
	
	 
	public String getKeywords() {
		return keywords;
	}
	
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	
	public String getCity() {
		return city;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
}
