/*
 * Request that puts one deliverer on a blacklist by id, at version 1.0, with a session required
 * and no signing by default.
 */
package com.milavan.wireless.postman.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNSenderServicePutIntoBlackListRequest
		implements IMTOPDataObject {
	private String API_NAME = "mtop.cnwireless.CNSenderService.putIntoBlackList";

	private String VERSION = "1.0";

	private boolean NEED_ECODE = false;

	private boolean NEED_SESSION = true;

    /** 派件员id */
	private long delivererId = 0;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String api_name) {
		this.API_NAME = api_name;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String version) {
		this.VERSION = version;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean need_ecode) {
		this.NEED_ECODE = need_ecode;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean need_session) {
		this.NEED_SESSION = need_session;
	}

	public long getDelivererId() {
		return delivererId;
	}

	/**
	 * The parameter is named deliverId but is stored in delivererId.
	 */
	public void setDelivererId(long deliverId) {
		this.delivererId = deliverId;
	}
}
