/*
 * Carries the order id and hide mode for updating how an order is shown, with the API name,
 * version and flags behind getter and setter pairs.
 */
package com.milavan.wireless.postman.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopNborderfrontNbSenderOrderServiceUpdateOrderHideModeByIdRequest implements IMTOPDataObject{

	private String API_NAME = "mtop.nborderfront.NbSenderOrderService.updateOrderHideModeById";
	private String VERSION = "3.4";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;

	/**隐藏模式:0：隐藏，1：显示*/
	private long status = 0;
	/**
	 * orderId is null until set, and nothing here requires it before the request is built.
	 */
	private String orderId = null;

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

	public long getStatus() {
		return status;
	}

	/**
	 * status defaults to 0, so a request built without this setter asks for the hidden mode listed
	 * on the field; any other long passes unchecked.
	 */
	public void setStatus(long status) {
		this.status = status;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

}
