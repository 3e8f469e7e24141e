/*
 * Request body for the template list MTOP call. It names the API and its version and leaves both
 * the ecode and session flags false. TemplateListAPI sets namespace and logisticStatus before
 * sending; either one stays null if the caller passes null.
 */
package com.milavan.wireless.im.gg.message.label;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TemplateListRequest implements IMTOPDataObject{
    private String API_NAME = "mtop.nbfriend.im.template.list";
    private String VERSION = "1.0";
    /**
     * Both flags are false here, while MessageLoadRequest sets both to true.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;


    /**
     * 场景块
     */
    private String namespace = null;

    /**
     * 物流状态
     */
    private String logisticStatus = null;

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

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getLogisticStatus() {
        return logisticStatus;
    }

    public void setLogisticStatus(String logisticStatus) {
        this.logisticStatus = logisticStatus;
    }
}
