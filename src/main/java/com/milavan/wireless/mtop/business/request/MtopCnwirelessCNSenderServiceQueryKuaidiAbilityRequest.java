/*
 * Carries the address and areaId inputs for mtop.cnwireless.CNSenderService.queryKuaidiAbility at
 * version 1.0, with NEED_ECODE false and NEED_SESSION true. Each instance starts with a null
 * address and an areaId of 0. The setters replace these values with no validation.
 */
package com.milavan.wireless.mtop.business.request;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNSenderServiceQueryKuaidiAbilityRequest implements IMTOPDataObject {
	public MtopCnwirelessCNSenderServiceQueryKuaidiAbilityRequest(){}

	private String API_NAME = "mtop.cnwireless.CNSenderService.queryKuaidiAbility";

	private String VERSION = "1.0";

	private boolean NEED_ECODE = false;

	private boolean NEED_SESSION = true;

	private String address = null;

	private long areaId = 0l;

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


	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * areaId is a primitive long, so an id that was never set and an explicit 0 read back the
	 * same. The result of the dex2jar0 call is discarded.
	 */
	public long getAreaId() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return areaId;
	}

	public void setAreaId(long areaId) {
		this.areaId = areaId;
	}
}
