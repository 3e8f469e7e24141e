/*
 * Describes one banner lookup call whose API name string points at the station banner service,
 * with version "1.0", NEED_ECODE off and NEED_SESSION on. The caller fills in appVersion and
 * appKey through plain setters and passes the object on as an IMTOPDataObject.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNBannerServiceGetStationBannersRequest implements IMTOPDataObject {


	/**
	 * Held per instance and not final, so setAPI_NAME changes the target of this one object
	 * without affecting any other instance.
	 */
	private String API_NAME = "mtop.cnwireless.CNStationBannerService.getBanners";
	
	private String VERSION = "1.0";
	
	private boolean NEED_ECODE = false;
	
	private boolean NEED_SESSION = true;
	
	/**
	 * A primitive long, so an unset appVersion reads back as 0 rather than null and cannot be told
	 * apart from an explicit 0.
	 */
	private long appVersion = 0;
	private String appKey = null;
	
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
	
	 
	public long getAppVersion() {
		return appVersion;
	}
	
	public void setAppVersion(long appVersion) {
		this.appVersion = appVersion;
	}
	
	public String getAppKey() {
		return appKey;
	}
	
	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
}
