/*
 * Request object for deleting a saved phrase. MtopPhraseDeleteRPC sets usualId from the phrase
 * model and sends it, leaving the API name, version and flags at their defaults.
 */
package com.milavan.wireless.im.gg.message.phrase.remove;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DelRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.nbfriend.im.usual.del";
    private String VERSION = "1.0";
    private boolean NEED_ECODE= true;
    private boolean NEED_SESSION= true;

    /**
     * Starts at 0. The value sent is the FavoritePhrase's usualId, which MtopPhraseAddRpc fills
     * from the add response.
     */
    private long usualId=0;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public long getUsualId() {
        return usualId;
    }

    public void setUsualId(long usualId) {
        this.usualId = usualId;
    }
}
