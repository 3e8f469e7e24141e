package com.milavan.wireless.authorization.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Whether the account has authorized one scene; the answer's data holds "value".
 */
public class MtopMilavanGuoguouserAccountAuthorizedGetRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguouser.account.authorized.get";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String sceneCode = null;

    public String getSceneCode() {
        return sceneCode;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }
}
