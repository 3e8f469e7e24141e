/*
 * Request object for the queryCpByMailNo call. Besides the API name, version and two flags, it
 * holds one mailNo string, with a getter and setter for every field.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoLogisticsDetailTraceQueryServiceQueryCpByMailNoRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.taobao.logisticsDetailTraceQueryService.queryCpByMailNo";
    private String VERSION = "1.0";
    /**
     * Both flags default to false here. Apart from the upload-error request, it is the only
     * request in this package with NEED_SESSION off.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    /**
     * mailNo starts null and is not checked here; setMailNo stores whatever string it is given.
     */
    private String mailNo = null;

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
}
