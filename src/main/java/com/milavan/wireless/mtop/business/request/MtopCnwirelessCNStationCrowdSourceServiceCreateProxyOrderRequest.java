/*
 * Carries the inputs for mtop.cnwireless.CNStationCrowdSourceService.createProxyOrder at version
 * 1.1, with NEED_ECODE and NEED_SESSION true. The caller fills in a fee, remarks, an address, a
 * name, a gender code, a station order code and a mobile number. The string fields start as null
 * and the numeric ones as 0. No setter trims, formats or validates its input.
 */
package com.milavan.wireless.mtop.business.request;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationCrowdSourceServiceCreateProxyOrderRequest implements IMTOPDataObject {
	public MtopCnwirelessCNStationCrowdSourceServiceCreateProxyOrderRequest(){}

	private String API_NAME = "mtop.cnwireless.CNStationCrowdSourceService.createProxyOrder";

	private String VERSION = "1.1";

	private boolean NEED_ECODE = true;

	private boolean NEED_SESSION = true;

	/**
	 * The fee is a double that starts at 0.0. No rounding or scale is applied, so the value
	 * returned by getFee is exactly the double last passed to setFee.
	 */
	private double fee = 0.00000000;

	private String additionalRemarks = null;

	private String address = null;

	private String name = null;

	/**
	 * clientGender is a long code that defaults to 0. This class gives no meaning to particular
	 * numbers and accepts any value.
	 */
	private long clientGender = 0l;

	private String staOrderCode = null;

	private String mobile = null;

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


	/**
	 * The getter calls dex2jar0 and discards the result, then returns the stored fee.
	 */
	public double getFee() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return fee;
	}

	public void setFee(double fee) {
		this.fee = fee;
	}

	public String getAdditionalRemarks() {
		return additionalRemarks;
	}

	public void setAdditionalRemarks(String additionalRemarks) {
		this.additionalRemarks = additionalRemarks;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getClientGender() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return clientGender;
	}

	public void setClientGender(long clientGender) {
		this.clientGender = clientGender;
	}

	public String getStaOrderCode() {
		return staOrderCode;
	}

	public void setStaOrderCode(String staOrderCode) {
		this.staOrderCode = staOrderCode;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
