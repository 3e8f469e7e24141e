/*
 * Describes one courierPingjia call on the JieDanPingJia service, with NEED_ECODE false and
 * NEED_SESSION true. Its four inputs, moodId, moodValue, orderId and selectTags, are all strings.
 * Each starts null and is stored as given by its setter.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNJieDanPingJiaServiceCourierPingjiaRequest implements IMTOPDataObject {


	private String API_NAME = "mtop.cnwireless.CNJieDanPingJiaService.courierPingjia";
	
	/**
	 * The version is "3.3" rather than the "1.0" used by the other requests shown, so copying
	 * another request's defaults into this one would change the version it reports.
	 */
	private String VERSION = "3.3";
	
	private boolean NEED_ECODE = false;
	
	private boolean NEED_SESSION = true;
	
	private String moodId = null;
	private String moodValue = null;
	private String orderId = null;
	/**
	 * selectTags is held as a single String, so any list of tags has to be joined into one string
	 * by the caller before setSelectTags.
	 */
	private String selectTags = null;
	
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
	
	 
	public String getMoodId() {
		return moodId;
	}
	
	public void setMoodId(String moodId) {
		this.moodId = moodId;
	}
	
	public String getMoodValue() {
		return moodValue;
	}
	
	public void setMoodValue(String moodValue) {
		this.moodValue = moodValue;
	}
	
	public String getOrderId() {
		return orderId;
	}
	
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	public String getSelectTags() {
		return selectTags;
	}
	
	public void setSelectTags(String selectTags) {
		this.selectTags = selectTags;
	}
}
