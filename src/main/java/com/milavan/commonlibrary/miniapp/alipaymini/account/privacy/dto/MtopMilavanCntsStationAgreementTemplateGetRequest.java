/*
 * Describes the agreement-template lookup request: the endpoint name, version, two flags, and the
 * agreement codes and app name to query. The reply is unwrapped through
 * MtopMilavanCntsStationAgreementTemplateGetResponse into a list of PrivacyModel entries.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanCntsStationAgreementTemplateGetRequest implements Serializable, IMTOPDataObject {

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
	 * Each new instance starts from these defaults, and the setters overwrite them per object.
	 */
	private String API_NAME = "mtop.milavan.cnts.station.agreementTemplate.get";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	/**
	 * Session is required by default while ecode is not, unlike the nbopen requests in this
	 * package, which switch both on.
	 */
	private boolean NEED_SESSION = true;
    // 协议的编码，多个用,隔开
	private String codes = null;
	/**
	 * Null unless setAppName is called, like codes above.
	 */
	private String appName = null;

    public java.lang.String getCodes(){
        return this.codes;
    }

    public void setCodes(java.lang.String codes){
        this.codes=codes;
    }

    public java.lang.String getAppName(){
        return this.appName;
    }

    public void setAppName(java.lang.String appName){
        this.appName=appName;
    }

}
