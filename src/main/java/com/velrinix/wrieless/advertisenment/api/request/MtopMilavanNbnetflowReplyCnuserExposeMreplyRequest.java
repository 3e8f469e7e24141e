package com.velrinix.wrieless.advertisenment.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Gateway request of the API mtop.milavan.nbnetflow.reply.cnuser.expose.mreply, for the cnuser account.
 */
public class MtopMilavanNbnetflowReplyCnuserExposeMreplyRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.milavan.nbnetflow.reply.cnuser.expose.mreply";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	private String utArgsList = null;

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

	public String getUtArgsList() {
		return utArgsList;
	}

	public void setUtArgsList(String utArgsList) {
		this.utArgsList = utArgsList;
	}
}
