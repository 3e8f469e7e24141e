package com.milavan.wireless.relation.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The gateway request mtop.milavan.guoguouser.pvg.batchset.pkg.privilege.
 */
public class MtopMilavanGuoguouserPvgBatchsetPkgPrivilegeRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguouser.pvg.batchset.pkg.privilege";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private long relateUserId;
    private String pvgMap;

    public long getRelateUserId() {
        return relateUserId;
    }

    public void setRelateUserId(long relateUserId) {
        this.relateUserId = relateUserId;
    }

    public String getPvgMap() {
        return pvgMap;
    }

    public void setPvgMap(String pvgMap) {
        this.pvgMap = pvgMap;
    }
}
