package com.milavan.wireless.components.statistics.sls.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks for the SLS upload token of the signed-in user.
 */
public class SlsLogTokenRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguo.sls.token.get";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;

    public String getAPI_NAME() {
        return this.API_NAME;
    }

    public String getVERSION() {
        return this.VERSION;
    }

    public boolean isNEED_ECODE() {
        return this.NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
    }
}
