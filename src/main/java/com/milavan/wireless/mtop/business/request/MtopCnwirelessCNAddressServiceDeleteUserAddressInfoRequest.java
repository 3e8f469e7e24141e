/*
 * Request object for deleting one of a user's stored addresses: it pairs the fixed API name,
 * version and flags with the user id and the id of the address to delete. Unlike the feedback
 * request it sets NEED_SESSION to false. Both ids are primitive longs that default to 0, so a
 * caller that forgets a setter sends 0 instead of failing.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessCNAddressServiceDeleteUserAddressInfoRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.cnwireless.CNAddressService.deleteUserAddressInfo";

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
     *用户id
     */
    private long userId = 0l;

    /**
     * Both ids must be set before sending, because nothing here rejects the 0 default.
     */
    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /*
     *标准地址id
     */
    private long addressId = 0l;

    public long getAddressId() {
        return this.addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }
}
