/*
 * Carries the inputs for mtop.cnwireless.CNStationCrowdSourceService.cancelProxyOrder at version
 * 2.0, with NEED_ECODE and NEED_SESSION true. The inputs are a status, the proxy order code, a
 * picked flag, a station id and a cancel reason. The numeric getters call dex2jar0 and discard the
 * result before returning the field.
 */
package com.milavan.wireless.mtop.business.request;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationCrowdSourceServiceCancelProxyOrderRequest implements IMTOPDataObject {
	public MtopCnwirelessCNStationCrowdSourceServiceCancelProxyOrderRequest(){}

	private String API_NAME = "mtop.cnwireless.CNStationCrowdSourceService.cancelProxyOrder";

	private String VERSION = "2.0";

	private boolean NEED_ECODE = true;

	private boolean NEED_SESSION = true;

	/**
	 * status defaults to 0. The class defines no meaning for particular status numbers and accepts
	 * any long.
	 */
	private long status = 0l;

	private String proxyOrderCode = null;

	private boolean isPicked = false;

	/**
	 * Unlike the crowd-source requests that use a boxed Long, stationId here is a primitive long.
	 * An unset station therefore reads as 0 rather than null.
	 */
	private long stationId = 0l;

	private String cancelReason = null;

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


	public long getStatus() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return status;
	}

	public void setStatus(long status) {
		this.status = status;
	}

	public String getProxyOrderCode() {
		return proxyOrderCode;
	}

	public void setProxyOrderCode(String proxyOrderCode) {
		this.proxyOrderCode = proxyOrderCode;
	}

	/**
	 * Under JavaBeans naming, the pair isIsPicked and setIsPicked exposes a boolean property named
	 * isPicked, which matches the field. Its default is false.
	 */
	public boolean isIsPicked() {
		return isPicked;
	}

	public void setIsPicked(boolean isPicked) {
		this.isPicked = isPicked;
	}

	public long getStationId() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return stationId;
	}

	public void setStationId(long stationId) {
		this.stationId = stationId;
	}

	public String getCancelReason() {
		return cancelReason;
	}

	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}
}
