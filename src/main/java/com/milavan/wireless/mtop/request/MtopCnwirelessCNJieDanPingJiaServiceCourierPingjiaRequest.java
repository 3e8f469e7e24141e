/*
 * Holds the parameters for the courier rating call and implements mtopsdk's IMTOPDataObject. It
 * presets the API name, NEED_ECODE false and NEED_SESSION true. It adds four String parameters,
 * all null until set, each with a getter and setter that keep the value unchanged.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNJieDanPingJiaServiceCourierPingjiaRequest implements IMTOPDataObject{
	private String API_NAME = "mtop.cnwireless.CNJieDanPingJiaService.courierPingjia";
	/**
	 * The version here is "3.3" rather than the "1.0" used by most of the request classes here.
	 * setVERSION changes it only for this instance.
	 */
	private String VERSION = "3.3";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	private java.lang.String moodId = null;
	private java.lang.String moodValue = null;
	private java.lang.String orderId = null;
	/**
	 * A single String, so any set of tags has to be packed into it by the caller. It is stored
	 * without parsing or validation.
	 */
	private java.lang.String selectTags = null;

	public MtopCnwirelessCNJieDanPingJiaServiceCourierPingjiaRequest() {

	}

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	public java.lang.String getMoodId() {
		return this.moodId;
	}

	public java.lang.String getMoodValue() {
		return this.moodValue;
	}

	public java.lang.String getOrderId() {
		return this.orderId;
	}

	public java.lang.String getSelectTags() {
		return this.selectTags;
	}

	public void setMoodId(java.lang.String moodId) {
		this.moodId = moodId;
	}

	public void setMoodValue(java.lang.String moodValue) {
		this.moodValue = moodValue;
	}

	public void setOrderId(java.lang.String orderId) {
		this.orderId = orderId;
	}

	public void setSelectTags(java.lang.String selectTags) {
		this.selectTags = selectTags;
	}

}
