/*
 * Describes the request for the text of user agreements: the endpoint name, version, both flags
 * switched on, and the agreement codes to look up. Unlike the station template request it is not
 * Serializable. Its reply arrives as a single PolymerizationPrivacyModel through
 * MtopMilavanNbopenMiniappUserAgreementContentQueryResponse.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbopenMiniappUserAgreementContentQueryRequest implements IMTOPDataObject {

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

	private String API_NAME = "mtop.milavan.nbopen.miniapp.user.agreement.content.query";
	private String VERSION = "1.0";
	/**
	 * Both flags are on here, the same as in every other nbopen request in this package.
	 */
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
    // agreementcode
	private String codesNotSigned = null;

    public java.lang.String getCodesNotSigned(){
        return this.codesNotSigned;
    }

    public void setCodesNotSigned(java.lang.String codesNotSigned){
        this.codesNotSigned=codesNotSigned;
    }

}
