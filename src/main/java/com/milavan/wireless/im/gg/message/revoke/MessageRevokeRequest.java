/*
 * Request body for the message withdraw MTOP call, filled by MtopMessageRevokeRPC with the target
 * message's id and session id. The uppercase fields name the API and its version and flag whether
 * the call needs ecode and a session, while the other fields carry the request data.
 */
package com.milavan.wireless.im.gg.message.revoke;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MessageRevokeRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.nbfriend.im.message.withdraw";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * Both ids stay 0 until the caller sets them from the message being withdrawn.
     */
    private long msgId = 0;
    private long sessionId = 0;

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

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }
}
