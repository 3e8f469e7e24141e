/*
 * Request object for marking messages read. MtopMessageReadRPC sets the session id and the
 * bracketed id string, then sends it with the default API name, version and flags.
 */
package com.milavan.wireless.im.gg.message.read;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SendMessageReadRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.nbfriend.gmessageservice.sendmessageread";
    private String VERSION = "1.0";
    private boolean NEED_ECODE= true;
    private boolean NEED_SESSION= true;
    /**
     * Holds the ids already joined as text, for example "[1,2,3]" for three messages, rather than
     * as a list.
     */
    private String msgIds=null;
    /**
     * Starts at 0, but MtopMessageReadRPC sets it before every request it sends.
     */
    private long sessionId=0;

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

    public String getMsgIds() {
        return msgIds;
    }

    public void setMsgIds(String msgIds) {
        this.msgIds = msgIds;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }
}
