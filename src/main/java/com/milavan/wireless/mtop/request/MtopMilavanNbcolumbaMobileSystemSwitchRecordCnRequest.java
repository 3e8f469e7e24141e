package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request data object for the mtop.milavan.nbcolumba.mobile.system.switch.record.cn API at version
 * 1.0: records the state of the phone's system notification switch for the signed-in user (type 2
 * for the first record, 1 for a change). It needs a session but not ecode.
 */
public class MtopMilavanNbcolumbaMobileSystemSwitchRecordCnRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.milavan.nbcolumba.mobile.system.switch.record.cn";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	private long type = 0l;
	private long status = 0l;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public long getType() {
		return type;
	}

	public void setType(long type) {
		this.type = type;
	}

	public long getStatus() {
		return status;
	}

	public void setStatus(long status) {
		this.status = status;
	}
}
