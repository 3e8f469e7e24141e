/*
 * Plain request bean holding an MTOP API name, a version, two boolean flags and a utArgs string.
 * Each field has a getter and a setter that read or overwrite it directly, with no validation.
 */
package com.taobao.milavan.logistic.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanGuoguoAdsClickReplyRequest implements IMTOPDataObject {
    /**
     * Starts as this request's API name, but setAPI_NAME can replace it on any instance.
     */
    private String API_NAME = "mtop.milavan.guoguo.ads.click.reply";

    private String VERSION = "1.0";

    /**
     * Both flags start as false and change only through their setters.
     */
    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = false;

    /**
     * Stays null until setUtArgs is called, because no default is supplied.
     */
    private String utArgs = null;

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

    public String getUtArgs() {
        return utArgs;
    }

    public void setUtArgs(String utArgs) {
        this.utArgs = utArgs;
    }
}
