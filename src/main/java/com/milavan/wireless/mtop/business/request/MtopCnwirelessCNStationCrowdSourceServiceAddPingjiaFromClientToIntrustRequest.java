/*
 * Carries a rating for the client-to-intrust direction of
 * mtop.cnwireless.CNStationCrowdSourceService.addPingjiaFromClientToIntrust at version 1.0. The
 * rating is made of a proxy order code, the tags, a score and a station id. NEED_ECODE and
 * NEED_SESSION are both true. All values go in and out through plain setters and getters with no
 * checks.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationCrowdSourceServiceAddPingjiaFromClientToIntrustRequest implements IMTOPDataObject {
	public MtopCnwirelessCNStationCrowdSourceServiceAddPingjiaFromClientToIntrustRequest(){}

	private String API_NAME = "mtop.cnwireless.CNStationCrowdSourceService.addPingjiaFromClientToIntrust";

	private String VERSION = "1.0";

	private boolean NEED_ECODE = true;

	private boolean NEED_SESSION = true;

	private String proxyOrderCode = null;

	private String pingjiaTags = null;

	/**
	 * The score is held as a String, so no numeric range is enforced; "5" and "abc" are both
	 * stored as given.
	 */
	private String pingjiaScore = null;


	/**
	 * stationId is a boxed Long that starts as null, so a request with no station set can be told
	 * apart from one set to 0.
	 */
	private Long stationId = null;

	public Long getStationId() {
		return stationId;
	}

	public void setStationId(Long stationId) {
		this.stationId = stationId;
	}

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}


	public String getProxyOrderCode() {
		return proxyOrderCode;
	}

	public void setProxyOrderCode(String proxyOrderCode) {
		this.proxyOrderCode = proxyOrderCode;
	}

	public String getPingjiaTags() {
		return pingjiaTags;
	}

	public void setPingjiaTags(String pingjiaTags) {
		this.pingjiaTags = pingjiaTags;
	}

	public String getPingjiaScore() {
		return pingjiaScore;
	}

	public void setPingjiaScore(String pingjiaScore) {
		this.pingjiaScore = pingjiaScore;
	}
}
