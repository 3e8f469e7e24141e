/*
 * Holds the inputs for one call to the mtop.cnwireless.CNSenderService.obtainCPAgingList API at
 * version 1.0, as a mutable bean. Callers set the receiving and sending area ids through the
 * setters and read them back through the getters. Each instance keeps its own copy of every field,
 * so changing API_NAME or VERSION on one request leaves the others alone. The class overrides
 * nothing, so IMTOPDataObject asks it for no methods.
 */
package com.milavan.wireless.mtop.business.request;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNSenderServiceObtainCPAgingListRequest implements IMTOPDataObject {
	public MtopCnwirelessCNSenderServiceObtainCPAgingListRequest(){}

	private String API_NAME = "mtop.cnwireless.CNSenderService.obtainCPAgingList";

	private String VERSION = "1.0";

	private boolean NEED_ECODE = false;

	private boolean NEED_SESSION = true;

	private long receiveAreadId = 0l;

	private long sendAreaId = 0l;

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
	 * Before it returns, the getter calls dex2jar0.b with 1 or 0, chosen by dex2jar0.a(). The
	 * result of that call is thrown away, so the value returned is the stored field, which is 0
	 * until it is set.
	 */
	public long getReceiveAreadId() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return receiveAreadId;
	}

	public void setReceiveAreadId(long receiveAreadId) {
		this.receiveAreadId = receiveAreadId;
	}

	public long getSendAreaId() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		return sendAreaId;
	}

	public void setSendAreaId(long sendAreaId) {
		this.sendAreaId = sendAreaId;
	}
}
