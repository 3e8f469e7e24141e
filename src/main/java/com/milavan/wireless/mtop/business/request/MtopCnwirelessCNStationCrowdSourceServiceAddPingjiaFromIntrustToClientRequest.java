/*
 * Carries a rating for the opposite direction,
 * mtop.cnwireless.CNStationCrowdSourceService.addPingjiaFromIntrustToClient at version 1.0. Its
 * fields match the client-to-intrust request: proxy order code, tags, score and station id.
 * NEED_ECODE and NEED_SESSION default to true. Setters store values unvalidated, and getters
 * return them directly.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationCrowdSourceServiceAddPingjiaFromIntrustToClientRequest implements IMTOPDataObject {
	public MtopCnwirelessCNStationCrowdSourceServiceAddPingjiaFromIntrustToClientRequest(){}

	private String API_NAME = "mtop.cnwireless.CNStationCrowdSourceService.addPingjiaFromIntrustToClient";

	private String VERSION = "1.0";

	private boolean NEED_ECODE = true;

	private boolean NEED_SESSION = true;

	private String proxyOrderCode = null;

	private String pingjiaTags = null;

	private String pingjiaScore = null;


	/**
	 * A null default separates an unset station from station 0. Code that unboxes the value from
	 * getStationId into a primitive long throws NullPointerException while it is still null.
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
