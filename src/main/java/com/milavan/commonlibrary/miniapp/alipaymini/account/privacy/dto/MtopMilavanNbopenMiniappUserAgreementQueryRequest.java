/*
 * Describes the request for one app's agreement record by appId, with both flags on. Its reply,
 * through MtopMilavanNbopenMiniappUserAgreementQueryResponse, carries a single AppAuthData, the
 * same type listed by the agreement-state fetch.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbopenMiniappUserAgreementQueryRequest implements IMTOPDataObject {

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

	private String API_NAME = "mtop.milavan.nbopen.miniapp.user.agreement.query";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	/**
	 * Null unless setAppId is called; it is the only query parameter this request adds.
	 */
	private String appId = null;

    public java.lang.String getAppId(){
        return this.appId;
    }

    public void setAppId(java.lang.String appId){
        this.appId=appId;
    }

}
