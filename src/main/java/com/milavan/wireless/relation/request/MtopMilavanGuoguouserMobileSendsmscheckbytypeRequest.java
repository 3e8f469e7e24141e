package com.milavan.wireless.relation.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The gateway request mtop.milavan.guoguouser.mobile.sendsmscheckbytype.
 */
public class MtopMilavanGuoguouserMobileSendsmscheckbytypeRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguouser.mobile.sendsmscheckbytype";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String mobile;
    private long type;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }
}
