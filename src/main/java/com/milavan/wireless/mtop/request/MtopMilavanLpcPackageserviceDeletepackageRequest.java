/*
 * Request bean for the package delete call: the API name, version and two flags default to preset
 * values, and appName with packageId form the payload. Each field has a plain getter and setter,
 * so any preset can be overridden per request.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanLpcPackageserviceDeletepackageRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.lpc.packageservice.deletepackage";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    private String appName = null;
    /**
     * packageId is a primitive long defaulting to 0, so an unset id cannot be told apart from an
     * explicit 0. appName starts null.
     */
    private long packageId = 0l;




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
    public String getAppName() {
        return appName;
    }
    public void setAppName(String appName) {
        this.appName = appName;
    }
    public long getPackageId() {
        return packageId;
    }
    public void setPackageId(long packageId) {
        this.packageId = packageId;
    }





}
