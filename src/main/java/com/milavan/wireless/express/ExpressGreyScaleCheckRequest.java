/*
 * Request object for a grayscale check call. It carries the API name, the version and whether an
 * ecode and a session are needed, plus two payload strings. By default a session is required, an
 * ecode is not, and both payload strings are null. Each field has a getter and a setter, so
 * callers can change any of them per request.
 */
package com.milavan.wireless.express;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ExpressGreyScaleCheckRequest implements IMTOPDataObject {

    /**
     * Default API name and version; setAPI_NAME and setVERSION replace them on this instance only.
     */
    private String API_NAME = "mtop.nbmarketcenter.grayscale.service.check";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    /**
     * Both payload fields stay null unless a caller sets them.
     */
    private String grayMetaData = null;
    private String grayscaleCode = null;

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

    public String getGrayMetaData() {
        return grayMetaData;
    }

    public void setGrayMetaData(String grayMetaData) {
        this.grayMetaData = grayMetaData;
    }

    public String getGrayscaleCode() {
        return grayscaleCode;
    }

    public void setGrayscaleCode(String grayscaleCode) {
        this.grayscaleCode = grayscaleCode;
    }

}
