/*
 * Carries the proxy order code and station id for
 * mtop.cnwireless.CNStationCrowdSourceService.confirmArrivedProxyOrder at version 1.0, with
 * NEED_ECODE and NEED_SESSION true. Both values start as null and are stored by the setters
 * without checks.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationCrowdSourceServiceConfirmArrivedProxyOrderRequest implements IMTOPDataObject {
	public MtopCnwirelessCNStationCrowdSourceServiceConfirmArrivedProxyOrderRequest(){}

	private String API_NAME = "mtop.cnwireless.CNStationCrowdSourceService.confirmArrivedProxyOrder";

	private String VERSION = "1.0";

	private boolean NEED_ECODE = true;

	private boolean NEED_SESSION = true;

	private String proxyOrderCode = null;

	/**
	 * As a boxed Long, stationId can stay null. A caller that skips setStationId gets null back,
	 * not 0.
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
}
