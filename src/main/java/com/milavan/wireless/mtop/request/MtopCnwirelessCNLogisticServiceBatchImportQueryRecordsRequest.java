/*
 * Plain data object for the batchImportQueryRecords endpoint. The endpoint name, version and two
 * flags get their defaults in the field initializers. The single payload, recordsJsonStr, is
 * filled through its setter before the object is passed on.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNLogisticServiceBatchImportQueryRecordsRequest implements IMTOPDataObject {
    /**
     * These four values are instance fields with setters, so changing one affects only this
     * request object and not other instances of the class.
     */
    private String API_NAME = "mtop.cnwireless.CNLogisticService.batchImportQueryRecords";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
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

    /**
     * Starts as null. The string is stored exactly as given, with no parsing or checking here.
     */
    private String recordsJsonStr = null;

    public String getRecordsJsonStr() {
        return recordsJsonStr;
    }

    public void setRecordsJsonStr(String recordsJsonStr) {
        this.recordsJsonStr = recordsJsonStr;
    }

}
