/*
 * Request data object for obtainReservationConfig. Alongside the API name, version and flags, it
 * carries a single string parameter, versionCode.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 按版本号获取预约配置
 */
public class MtopCnwirelessCNReservationServiceObtainReservationConfigRequest implements IMTOPDataObject
{
	/**
	 * VERSION and versionCode are separate values. VERSION is the API version "1.0", while
	 * versionCode is its own request parameter and is never derived from VERSION.
	 */
	private String API_NAME = "mtop.cnwireless.CNReservationService.obtainReservationConfig";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	
	/**
	 * Defaults to null. setVersionCode stores any string without validation.
	 */
	private String versionCode = null;
	
    public String getAPI_NAME()
    {
        return API_NAME;
    }
    public void setAPI_NAME(String API_NAME)
    {
        this.API_NAME = API_NAME;
    }
    
    public String getVERSION()
    {
        return VERSION;
    }
    public void setVERSION(String VERSION)
    {
        this.VERSION = VERSION;
    }
    
    public boolean isNEED_ECODE()
    {
        return NEED_ECODE;
    }
    public void setNEED_ECODE(boolean NEED_ECODE)
    {
        this.NEED_ECODE = NEED_ECODE;
    }
    
    public boolean isNEED_SESSION()
    {
        return NEED_SESSION;
    }
    public void setNEED_SESSION(boolean NEED_SESSION)
    {
        this.NEED_SESSION = NEED_SESSION;
    }
	public String getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
	
}
