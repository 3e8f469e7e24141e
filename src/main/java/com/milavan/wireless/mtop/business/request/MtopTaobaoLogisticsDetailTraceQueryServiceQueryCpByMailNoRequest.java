/*
 * Request bean for queryCpByMailNo, carrying just a waybill number with the API name, version and
 * two flags. It is the only request in this document whose NEED_ECODE and NEED_SESSION both start
 * false.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoLogisticsDetailTraceQueryServiceQueryCpByMailNoRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.taobao.logisticsDetailTraceQueryService.queryCpByMailNo";
    private String VERSION = "1.0";
    /**
     * Both flags start false, the reverse of the trace-detail requests that follow, and the
     * waybill number starts null, so an unset instance carries no identifier at all.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    /**
     * 运单号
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
