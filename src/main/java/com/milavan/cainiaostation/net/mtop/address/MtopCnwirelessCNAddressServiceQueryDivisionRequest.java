/*
 * Request object for the address division query. It carries the API name, the version string and
 * two flags, all false here, plus a numeric version field that starts at zero. Every field has a
 * getter and a setter, so a caller can change any of them on one instance.
 */
package com.milavan.cainiaostation.net.mtop.address;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNAddressServiceQueryDivisionRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.cnwireless.CNAddressService.queryDivision";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    /**
     * This is separate from VERSION: VERSION holds the string "1.0", while this long starts at 0
     * and changes only through setVersion.
     */
    private long version = 0l;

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

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
