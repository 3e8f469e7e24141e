/*
 * Request object for the query call, holding the API name, version 1.0, and ecode and session
 * flags that are both on by default. Unlike the hide request, it has no business parameter, so a
 * caller only constructs it or overrides these four values through the setters.
 */
package com.milavan.wireless.packagelist.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopNbmarketcenterPublicwelfareServiceQuerygongyipackageRequest implements IMTOPDataObject{
	private String API_NAME = "mtop.nbmarketcenter.publicwelfareService.querygongyipackage";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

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

}
