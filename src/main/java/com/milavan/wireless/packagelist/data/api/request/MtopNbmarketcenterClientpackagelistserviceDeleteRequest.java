/*
 * Describes the call that removes a package from the client list. Unlike the other requests, its
 * fields are private and reached through getters and setters.
 */
package com.milavan.wireless.packagelist.data.api.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopNbmarketcenterClientpackagelistserviceDeleteRequest implements IMTOPDataObject {

    // API名称
    private String API_NAME = "mtop.nbmarketcenter.clientpackagelistservice.delete";

    private String VERSION = "1.0";

    // 是否需要ecode
    private boolean NEED_ECODE = true;

    // 是否需要session
    private boolean NEED_SESSION = true;

    // parameters
    private String packageSource=null;

    /**
     * Here the id is a string, not the long used by the virtual package delete request.
     */
    private String packageId=null;

    public String getAPI_NAME() {
        return this.API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return this.VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getPackageSource() {
        return this.packageSource;
    }

    public void setPackageSource(String packageSource) {
        this.packageSource = packageSource;
    }

    public String getPackageId() {
        return this.packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

}
