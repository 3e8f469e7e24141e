/*
 * Carries the order, courier and user ids for filing a complaint, with the API name, version and
 * flags behind getter and setter pairs. All three ids are strings and start null.
 */
package com.milavan.wireless.postman.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopNborderfrontNbpeoplecomplaintwriteWritecomlaintRequest implements IMTOPDataObject{

	private String API_NAME = "mtop.nborderfront.nbpeoplecomplaintwrite.writecomlaint";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	/**
	 * This request sets neither ecode nor session, unlike the order and payment requests, unless a
	 * caller turns them on.
	 */
	private boolean NEED_SESSION = false;

	/**订单编号*/
	private String orderid = null;
	/**
	 * courierid is a string like the other ids, so a numeric id must be converted by the caller.
	 */
	private String courierid = null;
	/**用户id*/
	private String userid = null;

	public String getAPI_NAME() {
		return this.API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		return this.VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		return this.NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return this.NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getCourierid() {
		return courierid;
	}

	public void setCourierid(String courierid) {
		this.courierid = courierid;
	}

	public String getUserid() {
		return userid;
	}

	/**
	 * Each id setter stores its argument as given, null included.
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}

}
