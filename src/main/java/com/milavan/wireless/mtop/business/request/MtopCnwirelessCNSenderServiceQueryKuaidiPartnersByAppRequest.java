/*
 * Carries the start and end area ids for mtop.cnwireless.CNSenderService.queryKuaidiPartnersByApp
 * at version 1.0. It matches the partner-info request except that it has no company code.
 * NEED_ECODE is false and NEED_SESSION is true by default. Both ids are primitive longs that
 * default to 0.
 */
package com.milavan.wireless.mtop.business.request;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNSenderServiceQueryKuaidiPartnersByAppRequest implements IMTOPDataObject {
	public MtopCnwirelessCNSenderServiceQueryKuaidiPartnersByAppRequest(){}

	private String API_NAME = "mtop.cnwireless.CNSenderService.queryKuaidiPartnersByApp";

	private String VERSION = "1.0";

	private boolean NEED_ECODE = false;

	private boolean NEED_SESSION = true;

	private long endAreaId = 0l;

	private long startAreaId = 0l;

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
	 * The getter discards the result of the dex2jar0 call and returns the stored id unchanged.
	 */
	public long getEndAreaId() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return endAreaId;
	}

	public void setEndAreaId(long endAreaId) {
		this.endAreaId = endAreaId;
	}

	public long getStartAreaId() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return startAreaId;
	}

	public void setStartAreaId(long startAreaId) {
		this.startAreaId = startAreaId;
	}
}
