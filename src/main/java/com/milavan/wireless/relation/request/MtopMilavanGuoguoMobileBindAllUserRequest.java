package com.milavan.wireless.relation.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The gateway request mtop.milavan.guoguo.mobile.bind.all.user.
 */
public class MtopMilavanGuoguoMobileBindAllUserRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguo.mobile.bind.all.user";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
