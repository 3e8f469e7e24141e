package com.milavan.wireless.relation.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The gateway request mtop.milavan.guoguo.mobile.unbind.relation.me.check.
 */
public class MtopMilavanGuoguoMobileUnbindRelationMeCheckRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguo.mobile.unbind.relation.me.check";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String mobile;
    private String unbindUserId;
    private String verifyToken;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUnbindUserId() {
        return unbindUserId;
    }

    public void setUnbindUserId(String unbindUserId) {
        this.unbindUserId = unbindUserId;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }
}
