/*
 * Request for querySenderEntry at version 3.2, with signing and session both on by default. It
 * carries the device longitude and latitude, and every field, the API name and flags included, is
 * reached through getters and setters.
 */
package com.milavan.wireless.postman.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNGrabServiceQuerySenderEntryRequest implements IMTOPDataObject {

	private String API_NAME = "mtop.cnwireless.CNGrabService.querySenderEntry";
	private String VERSION = "3.2";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

    /** 经度，定位服务返回的经度 */
    private double longitude = 0;

    /** 纬度，定位服务返回的纬度 */
    private double latitude = 0;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String api_name) {
		API_NAME = api_name;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String version) {
		VERSION = version;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean need_ecode) {
		NEED_ECODE = need_ecode;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean need_session) {
		NEED_SESSION = need_session;
	}

    public double getLongitude() {
        return longitude;
    }

    /**
     * Both coordinates default to 0, so a request sent without setting them reports the position
     * 0, 0.
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
