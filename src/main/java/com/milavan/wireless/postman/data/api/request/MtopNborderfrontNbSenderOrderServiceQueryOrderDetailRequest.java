/*
 * Carries the order id for the order detail query, along with the API name, version and ecode and
 * session flags. Each field sits behind a getter and setter pair.
 */
package com.milavan.wireless.postman.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopNborderfrontNbSenderOrderServiceQueryOrderDetailRequest implements IMTOPDataObject{

	private String API_NAME = "mtop.nborderfront.NbSenderOrderService.queryOrderDetail";
	private String VERSION = "3.4";
	private boolean NEED_ECODE = false;
	/**
	 * Session is required and ecode is not, unless a caller changes them through the setters.
	 */
	private boolean NEED_SESSION = true;

	/**订单Id*/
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

	public String getOrderId() {
		return orderId;
	}

	/**
	 * orderId stays null until this setter is called, and no check is made on its content.
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
