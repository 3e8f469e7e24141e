package com.milavan.wireless.postman.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for the appointment order list. The API name, version and the ECODE and session flags
 * are ordinary mutable fields, so a caller can change any of them per instance.
 */
public class MtopMilavanAppointGetorderlistRequest implements IMTOPDataObject {

    /**
     * @return The API_NAME
     */
    public String getAPI_NAME() {
        return API_NAME;
    }

    /**
     * @param API_NAME The API_NAME
     */
    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    /**
     * @return The VERSION
     */
    public String getVERSION() {
        return VERSION;
    }

    /**
     * @param VERSION The VERSION
     */
    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    /**
     * @return The NEED_ECODE
     */
    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    /**
     * @param NEED_ECODE The NEED_ECODE
     */
    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    /**
     * @return The NEED_SESSION
     */
    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    /**
     * @param NEED_SESSION The NEED_SESSION
     */
    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }
    private String API_NAME = "mtop.milavan.nbadd.appointdeliver.order.getlist";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * Both paging values start at 0, and nothing here limits them. Any long, including a negative
     * one, is kept exactly as set.
     */
    private long pageIndex = 0;
    private long pageSize = 0;
    /**
     * @return The pageIndex.
     */
    public long getPageIndex() {
        return pageIndex;
    }

    /**
     * @param pageIndex The pageIndex.
     */
    public void setPageIndex(long pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * @return The pageSize.
     */
    public long getPageSize() {
        return pageSize;
    }

    /**
     * @param pageSize The pageSize.
     */
    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }
}
