package com.milavan.wireless.identity_code.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * An identity-code upgrade action of type "mtop": the API and its version come from the action
 * the server handed out; its params are set on the request by the caller.
 */
public class IdentityUpgradeActionRequest implements IMTOPDataObject {

    private String API_NAME = null;

    private String VERSION = null;

    private boolean NEED_ECODE = false;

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
}
