/*
 * Request object for adding a saved phrase. MtopPhraseAddRpc creates one, sets content and source,
 * and passes it to the request utility; the API name, version and two flags keep their defaults.
 * Content and source start null and are sent as whatever the caller supplied.
 */
package com.milavan.wireless.im.gg.message.phrase.add;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AddRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.nbfriend.im.usual.add";
    private String VERSION = "1.0";
    private boolean NEED_ECODE= true;
    private boolean NEED_SESSION= true;

    /**
     * Both values are copied unchecked from the RPC's constructor arguments, so null is possible.
     */
    private String source=null;
    private String content=null;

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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
