/*
 * Order-detail query request holding one long order id alongside the API name, version and flag
 * fields, each private behind getters and setters.
 */
package com.milavan.wireless.cabinet.data.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopNborderfrontBoxserviceQueryorderdetailRequest implements IMTOPDataObject {

	private String API_NAME = "mtop.nborderfront.boxservice.queryorderdetail";

	private String VERSION = "1.0";

	private boolean NEED_ECODE = true;

	private boolean NEED_SESSION = true;

	//要查询的订单id
	private long orderId = 0l;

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

	public long getOrderId() {
		return orderId;
	}

	/**
	 * orderId starts at 0, so a detail request built without calling this setter carries id 0.
	 */
	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}
}
