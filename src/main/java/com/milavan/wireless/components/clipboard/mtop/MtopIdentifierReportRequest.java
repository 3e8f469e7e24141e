/*
 * Request data object for reporting device identifiers together with a payload string. Private
 * fields with a getter and setter each hold the API name, version, two flags and the reported
 * values. Callers fill uuid, imei, oaid, payload and asac through setters, and nothing here checks
 * them.
 */
package com.milavan.wireless.components.clipboard.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopIdentifierReportRequest implements IMTOPDataObject {

    /**
     * Every new instance starts with this API name and version, and the setters can point one
     * instance at another name or version.
     */
    private String API_NAME = "mtop.milavan.app.user.identifier.report";
    private String VERSION = "1.0";
    /**
     * NEED_ECODE starts false and NEED_SESSION starts true; this class only stores the flags and
     * reads neither.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;

    //设备编号
    private String uuid = null;
    //设备 imei
    private String imei = null;
    /**
     * Like the other reported values, oaid stays null until its setter runs and is stored without
     * any checks.
     */
    private String oaid = null;
    //内容
    private String payload = null;
    /**
     * It stays null until setAsac is called, the same as the identifier fields above.
     */
    private String asac = null;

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


    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getAsac() {
        return asac;
    }

    public void setAsac(String asac) {
        this.asac = asac;
    }
}
