package com.milavan.wireless.relation.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The gateway request mtop.milavan.guoguo.mobile.unbind.relation.me.
 */
public class MtopMilavanGuoguoMobileUnbindRelationMeRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguo.mobile.unbind.relation.me";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String mobile;
    private String unbindUserId;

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
}
