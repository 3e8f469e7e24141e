/*
 * Request holder for an MTOP call that carries no parameters of its own, only the API name,
 * version and two flags. The flags are both true. Each value is private and has a getter and a
 * setter, so a caller can change any of them on one instance.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGuoguouserUseragreementinfoReportRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguouser.useragreementinfo.report";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    public String getAPI_NAME(){
        return API_NAME;
    }
    /**
     * A replaced name persists on this object, so a reused instance keeps the new value.
     */
    public void setAPI_NAME(String aPI_NAME){
        API_NAME = aPI_NAME;
    }
    public String getVERSION(){
        return VERSION;
    }
    public void setVERSION(String vERSION){
        VERSION = vERSION;
    }
    public boolean isNEED_ECODE(){
        return NEED_ECODE;
    }
    public void setNEED_ECODE(boolean nEED_ECODE){
        NEED_ECODE = nEED_ECODE;
    }
    public boolean isNEED_SESSION(){
        return NEED_SESSION;
    }
    public void setNEED_SESSION(boolean nEED_SESSION){
        NEED_SESSION = nEED_SESSION;
    }
}
