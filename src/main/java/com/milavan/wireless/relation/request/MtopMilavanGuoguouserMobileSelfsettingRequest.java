package com.milavan.wireless.relation.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The gateway request mtop.milavan.guoguouser.mobile.selfsetting.
 */
public class MtopMilavanGuoguouserMobileSelfsettingRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguouser.mobile.selfsetting";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private long deleted;
    private long type;

    public long getDeleted() {
        return deleted;
    }

    public void setDeleted(long deleted) {
        this.deleted = deleted;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }
}
