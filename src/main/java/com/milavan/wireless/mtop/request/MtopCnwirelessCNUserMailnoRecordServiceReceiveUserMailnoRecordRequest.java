/*
 * Request bean for a remote call: the API name, version and the ecode and session flags are preset
 * field defaults, and mailNo and cpCode form the payload. Every field has a plain getter and
 * setter, so callers fill in the payload and may override any preset before handing the object on.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNUserMailnoRecordServiceReceiveUserMailnoRecordRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.cnwireless.CNUserMailnoRecordService.receiveUserMailnoRecord";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * Both payload fields start null and nothing here validates them, so they stay null unless a
     * setter is called.
     */
    private String mailNo = null;
    private String cpCode = null;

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
    public String getMailNo() {
        return mailNo;
    }
    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }
    public String getCpCode() {
        return cpCode;
    }
    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }




}
