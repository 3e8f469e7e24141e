/*
 * Request body for the verify-token endpoint. It keeps the endpoint name, version and ecode and
 * session flags in private fields behind getters and setters, rather than the public fields the
 * other request classes use.
 */
package com.milavan.wireless.identity_code.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取服务器返回动态码的token
 */
public class NativeUserVerifyTokenRequest implements IMTOPDataObject{

    /**
     * API_NAME : mtop.milavan.nbpickup.native.verifytoke.get
     */
    private String API_NAME = "mtop.milavan.nbpickup.native.verifytoke.get";
    /**
     * VERSION : 1.0
     */

    private String VERSION = "1.0";
    /**
     * NEED_ECODE : true
     */

    private boolean NEED_ECODE = true;
    /**
     * NEED_SESSION : true
     */

    private boolean NEED_SESSION = true;

    /**
     * Each new object starts from the defaults above, and the setters let a caller change the
     * endpoint, version or flags for one instance only.
     */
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
}
