package com.milavan.wireless.relation.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The gateway request mtop.milavan.guoguo.user.br.send.task.
 */
public class MtopMilavanGuoguoUserBrSendTaskRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguo.user.br.send.task";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String tUserId;

    public String gettUserId() {
        return tUserId;
    }

    public void settUserId(String tUserId) {
        this.tUserId = tUserId;
    }
}
