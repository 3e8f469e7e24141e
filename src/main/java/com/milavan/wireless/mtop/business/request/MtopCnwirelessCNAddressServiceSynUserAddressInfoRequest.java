/*
 * Request object for syncing a user's addresses; it carries the address list and user id along
 * with the fixed API name, version and flags, and needs no session.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNAddressServiceSynUserAddressInfoRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.cnwireless.CNAddressService.synUserAddressInfo";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = false;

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

    /*
     *地址信息
     */
    private String userAddressList = null;

    /**
     * The list is held as one String, so callers must encode the addresses as text before setting
     * it; it is null until set.
     */
    public String getUserAddressList() {
        return this.userAddressList;
    }

    public void setUserAddressList(String userAddressList) {
        this.userAddressList = userAddressList;
    }

    /*
     *用户id
     */
    private String userId = null;

    /**
     * Here the user id is a String, while the delete request takes a long, so callers must convert
     * between the two forms.
     */
    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
