package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Lists the user's stored addresses of one type (sender or receiver); bizType narrows it when set.
 */
public class MtopCnwirelessCNSenderServiceQueryUserAddressInfoListRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.cnwireless.CNSenderService.queryUserAddressInfoList";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = true;

    private String userType;

    private String userId;

    private int addressType;

    private String bizType;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getAddressType() {
        return addressType;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }
}
