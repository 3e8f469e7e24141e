package com.milavan.wireless.relation.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The gateway request mtop.milavan.guoguo.user.relation.check.and.encrypt.
 */
public class MtopMilavanGuoguoUserRelationCheckAndEncryptRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguo.user.relation.check.and.encrypt";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String cnUserId;
    private String cpMailNo;

    public String getCnUserId() {
        return cnUserId;
    }

    public void setCnUserId(String cnUserId) {
        this.cnUserId = cnUserId;
    }

    public String getCpMailNo() {
        return cpMailNo;
    }

    public void setCpMailNo(String cpMailNo) {
        this.cpMailNo = cpMailNo;
    }
}
