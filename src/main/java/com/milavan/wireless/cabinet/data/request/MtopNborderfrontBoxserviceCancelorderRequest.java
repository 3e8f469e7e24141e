/*
 * Cancel-order request whose API name, version, flags and payload sit in private fields behind
 * getters and setters. The payload is a numeric order id plus cancel reason and code strings,
 * which stay 0 and null until they are set.
 */
package com.milavan.wireless.cabinet.data.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopNborderfrontBoxserviceCancelorderRequest implements IMTOPDataObject {

	private String API_NAME = "mtop.nborderfront.boxservice.cancelorder";

	private String VERSION = "1.0";

	private boolean NEED_ECODE = true;

	private boolean NEED_SESSION = true;

	//订单id
	private long orderId = 0l;
	//取消原因
	private String cancelReason = null;
	//取消code
	private String cancelCode = null;

	public String getAPI_NAME() {
		return API_NAME;
	}

	/**
	 * The setters for API name, version and the two flags let one instance be pointed at another
	 * name or version; the defaults come only from the field initializers above.
	 */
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

	public long getOrderId() {
		return orderId;
	}

	/**
	 * orderId is a primitive long, so an order that was never set reads 0, and null cannot be
	 * passed in.
	 */
	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public String getCancelReason() {
		return cancelReason;
	}

	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}

	public String getCancelCode() {
		return cancelCode;
	}

	public void setCancelCode(String cancelCode) {
		this.cancelCode = cancelCode;
	}
}
