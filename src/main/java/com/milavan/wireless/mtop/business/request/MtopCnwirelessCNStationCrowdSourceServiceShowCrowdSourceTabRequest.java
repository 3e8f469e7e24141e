/*
 * Describes one entry-check call as a mutable IMTOPDataObject bean carrying a user id. Unlike its
 * sibling requests, it turns the ecode flag off by default while still requiring a session. The
 * getters return stored values, and the setters replace them with no checks.
 */
package com.milavan.wireless.mtop.business.request;

import com.pnf.dex2jar0;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNStationCrowdSourceServiceShowCrowdSourceTabRequest implements IMTOPDataObject {
    /**
     * Despite the class name, this targets mtop.milavan.station.proxy.entryjudge rather than a
     * CNStationCrowdSourceService method.
     */
    private String API_NAME = "mtop.milavan.station.proxy.entryjudge";
    private String VERSION = "1.0";
    /**
     * False here, while every other request in this package defaults it to true.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    /**
     * No initializer, so it holds the Java default of 0 until setUserId is called.
     */
    private long userId;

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

    public long getUserId() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
