/*
 * Holds the input for the contact-extraction call. SentPackageBusiness.getClipAddress creates one,
 * fills ptext and passes it to startRequest with
 * MtopMilavanGuoguouserAddressserviceExtractcontactinfoResponse as the reply type. The API name,
 * version and two flags are per-instance fields with defaults that any setter can overwrite.
 */
package com.milavan.commonlibrary.net.mtop.sent;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGuoguouserAddressserviceExtractcontactinfoRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.milavan.guoguouser.addressservice.extractcontactinfo";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

	/**
	 * Starts null; getClipAddress copies its argument here without checking it for null or empty.
	 */
	private String ptext = null;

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

    public String getPtext() {
        return ptext;
    }

    public void setPtext(String ptext) {
        this.ptext = ptext;
    }
}
