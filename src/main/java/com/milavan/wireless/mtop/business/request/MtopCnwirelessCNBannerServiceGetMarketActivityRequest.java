/*
 * Describes one call to the getMarketActivity operation of the banner service. The API name, the
 * version "1.0" and two boolean flags identify and configure the call, with NEED_ECODE off and
 * NEED_SESSION on, while three string fields carry its inputs. A caller creates an instance, fills
 * the inputs through the setters and passes the object on as an IMTOPDataObject. No value is
 * checked or transformed on the way in or out.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNBannerServiceGetMarketActivityRequest implements IMTOPDataObject {


	private String API_NAME = "mtop.cnwireless.CNBannerService.getMarketActivity";
	
	private String VERSION = "1.0";
	
	private boolean NEED_ECODE = false;
	
	private boolean NEED_SESSION = true;
	
	/**
	 * bizParams, appVersion and marketPoint start as null and stay null until their setters run,
	 * so an input the caller skips is simply left unset.
	 */
	private String bizParams = null;
	private String appVersion = null;
	private String marketPoint = null;
	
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
	
	 
	public String getBizParams() {
		return bizParams;
	}
	
	public void setBizParams(String bizParams) {
		this.bizParams = bizParams;
	}
	
	public String getAppVersion() {
		return appVersion;
	}
	
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	
	public String getMarketPoint() {
		return marketPoint;
	}
	
	public void setMarketPoint(String marketPoint) {
		this.marketPoint = marketPoint;
	}
	
	
}
