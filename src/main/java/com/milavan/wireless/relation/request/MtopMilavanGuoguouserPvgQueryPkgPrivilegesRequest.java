package com.milavan.wireless.relation.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The gateway request mtop.milavan.guoguouser.pvg.query.pkg.privileges.
 */
public class MtopMilavanGuoguouserPvgQueryPkgPrivilegesRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguouser.pvg.query.pkg.privileges";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private long relateUserId;

    public long getRelateUserId() {
        return relateUserId;
    }

    public void setRelateUserId(long relateUserId) {
        this.relateUserId = relateUserId;
    }
}
