/*
 * Holds the inputs for one start-ding call: the API name and version, two flags, and five string
 * parameters, each read and written through plain accessors. NEED_ECODE defaults to false while
 * NEED_SESSION defaults to true, and both can be overridden per instance. All five parameters
 * start as null, so any the caller does not set stay null.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessDINGServiceStartDingRequest implements IMTOPDataObject{
    /**
     * These fields are neither static nor final, so values persist on an instance, and code that
     * reuses a request object must reset any field it changed earlier.
     */
    private String API_NAME = "mtop.cnwireless.DINGService.startDing";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = true;

    private String mailNo = null;

    private String name = null;

    private String feature = null;

    private String cpCode = null;

    private String mobile = null;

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
        return this.mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }


    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getFeature() {
        return this.feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }


    public String getCpCode() {
        return this.cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }


    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


}
