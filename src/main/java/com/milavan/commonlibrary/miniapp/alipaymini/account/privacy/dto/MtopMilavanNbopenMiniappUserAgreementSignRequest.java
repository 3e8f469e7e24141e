/*
 * Describes the agreement sign request. It carries only the endpoint name, version 1.0 and both
 * flags switched on, and adds no parameters of its own. The reply comes back through
 * MtopMilavanNbopenMiniappUserAgreementSignResponse as a single string.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbopenMiniappUserAgreementSignRequest implements Serializable, IMTOPDataObject {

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

	private String API_NAME = "mtop.milavan.nbopen.miniapp.user.agreement.sign";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
}
