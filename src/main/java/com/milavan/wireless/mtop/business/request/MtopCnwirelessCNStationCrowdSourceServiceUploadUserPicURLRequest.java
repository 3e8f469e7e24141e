/*
 * Carries one uploadUserPicURL call as a mutable IMTOPDataObject bean. It sends a single string,
 * the picture URL, together with the API name, version and ecode and session flags. The class
 * stores the URL as given and does not check its format or whether it is empty.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 上传用户的图片
 */
public class MtopCnwirelessCNStationCrowdSourceServiceUploadUserPicURLRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.cnwireless.CNStationCrowdSourceService.uploadUserPicURL";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * Stays null until setUserPicURL is called.
     */
    private String userPicURL = null;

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

    public String getUserPicURL() {
        return this.userPicURL;
    }

    public void setUserPicURL(String userPicURL) {
        this.userPicURL = userPicURL;
    }

}
