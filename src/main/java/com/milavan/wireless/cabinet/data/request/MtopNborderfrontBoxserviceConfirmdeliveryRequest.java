/*
 * Confirm-delivery request with the same layout of private fields and accessors as the cancel
 * request, carrying only an order id in its payload.
 */
package com.milavan.wireless.cabinet.data.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopNborderfrontBoxserviceConfirmdeliveryRequest implements IMTOPDataObject {

	private String API_NAME = "mtop.nborderfront.boxservice.confirmdelivery";

	private String VERSION = "1.0";

	private boolean NEED_ECODE = true;

	private boolean NEED_SESSION = true;

	/**
	 * Here the order id is a String that defaults to null, unlike the long ids in the cancel,
	 * cancel-reason and detail requests, so callers pass it as text.
	 */
	private String orderId = null;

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

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
