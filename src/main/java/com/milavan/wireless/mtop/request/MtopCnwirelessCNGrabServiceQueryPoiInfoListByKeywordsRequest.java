/*
 * Holds the parameters for the keyword POI search and implements mtopsdk's IMTOPDataObject. It
 * presets the API name, version "1.0", NEED_ECODE false and NEED_SESSION true. It carries two text
 * parameters with plain getters and setters.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNGrabServiceQueryPoiInfoListByKeywordsRequest implements IMTOPDataObject{
	private String API_NAME = "mtop.cnwireless.CNGrabService.queryPoiInfoListByKeywords";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	/**
	 * Both keywords and city start as null and are stored exactly as given. No trimming, emptiness
	 * check or length limit is applied here.
	 */
	private java.lang.String keywords =null;
	private java.lang.String city =null;



	public MtopCnwirelessCNGrabServiceQueryPoiInfoListByKeywordsRequest(){}



	public String getAPI_NAME() {
		return this.API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		return this.VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		return this.NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return this.NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	public java.lang.String getKeywords(){
		return this.keywords;
	}
	public void setKeywords(java.lang.String keywords ){
		this.keywords = keywords;
	}
	public java.lang.String getCity(){
		return this.city;
	}
	public void setCity(java.lang.String city ){
		this.city = city;
	}

}
