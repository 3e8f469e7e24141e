/*
 * Request for the leave-message template list; it carries only API metadata, version 1.0 with both
 * flags true, and no business parameters.
 */
package com.milavan.wireless.logisticsdetail.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessQueryLeaveMessageTemplateRequest implements IMTOPDataObject {

	/**
	 * This API name is written all in lower case, unlike the mixed-case names of the other
	 * requests shown here.
	 */
	private String API_NAME = "mtop.cnwireless.cnusermessageservice.querymessagetemplate";
	private String VERSION  = "1.0";
	private boolean NEED_ECODE   = true;
	private boolean NEED_SESSION = true;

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
}
