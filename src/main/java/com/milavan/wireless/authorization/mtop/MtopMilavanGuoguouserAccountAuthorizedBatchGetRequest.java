package com.milavan.wireless.authorization.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Whether the account has authorized each of several scenes, given as a JSON array of codes; the
 * answer's data holds an object per scene with its "value".
 */
public class MtopMilavanGuoguouserAccountAuthorizedBatchGetRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.milavan.guoguouser.account.authorized.batch.get";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String sceneCodes = null;

    public String getSceneCodes() {
        return sceneCodes;
    }

    public void setSceneCodes(String sceneCodes) {
        this.sceneCodes = sceneCodes;
    }
}
