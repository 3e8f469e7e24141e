package com.milavan.wireless.relation.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The gateway request mtop.milavan.guoguouser.usualmobile.del.
 */
public class MtopMilavanGuoguouserUsualmobileDelRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguouser.usualmobile.del";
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
