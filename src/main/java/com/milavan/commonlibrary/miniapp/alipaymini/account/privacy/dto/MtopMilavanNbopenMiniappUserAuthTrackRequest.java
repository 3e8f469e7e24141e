/*
 * Describes the auth-track request, with both flags on and one free-text action parameter. Unlike
 * several other requests here it is not Serializable. The reply, through
 * MtopMilavanNbopenMiniappUserAuthTrackResponse, is a single string.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbopenMiniappUserAuthTrackRequest implements IMTOPDataObject {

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

	private String API_NAME = "mtop.milavan.nbopen.miniapp.user.auth.track";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	/**
	 * Null unless setAction is called; this class checks no set of allowed values.
	 */
	private String action = null;

    public java.lang.String getAction(){
        return this.action;
    }

    public void setAction(java.lang.String action){
        this.action=action;
    }

}
