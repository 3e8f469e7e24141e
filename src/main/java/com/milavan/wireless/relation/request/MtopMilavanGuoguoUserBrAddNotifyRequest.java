package com.milavan.wireless.relation.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The gateway request mtop.milavan.guoguo.user.br.add.notify.
 */
public class MtopMilavanGuoguoUserBrAddNotifyRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguo.user.br.add.notify";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String tUserId;
    private int type;

    public String gettUserId() {
        return tUserId;
    }

    public void settUserId(String tUserId) {
        this.tUserId = tUserId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
