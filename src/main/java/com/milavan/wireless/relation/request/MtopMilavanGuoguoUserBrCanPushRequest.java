package com.milavan.wireless.relation.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The gateway request mtop.milavan.guoguo.user.br.can.push.
 */
public class MtopMilavanGuoguoUserBrCanPushRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguo.user.br.can.push";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String cpMailNo;

    public String getCpMailNo() {
        return cpMailNo;
    }

    public void setCpMailNo(String cpMailNo) {
        this.cpMailNo = cpMailNo;
    }
}
