/*
 * Request holder for an MTOP call with no parameters, only the API name, version and two flags.
 * Both flags are false. Every value is private and reached through its getter and setter, so a
 * caller can override any of them on one instance.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanNbpickupGetRedDotVersionRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.nbpickup.getRedDotVersion";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    public String getAPI_NAME(){
        return API_NAME;
    }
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
