/*
 * Request body for the send-message MTOP call, filled from a Message by MtopMessageSendRPC. The
 * uppercase fields name the API and its version and flag whether the call needs ecode and a
 * session, while the remaining fields carry the message itself.
 */
package com.milavan.wireless.im.gg.message.send;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MessageSendRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.nbfriend.gmessageservice.sendmsg";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * ext stays null unless a caller sets it, and MtopMessageSendRPC.send does not set it.
     */
    private String ext = null;
    private long receiverId = 0;
    /**
     * Set from the message's local unique key. The response carries a clientUniqueKey that onEvent
     * writes back into the message.
     */
    private String clientUniqueKey = null;
    /**
     * Holds the text form of the message type, taken from getMsgType().getText().
     */
    private String type =  null;
    private String content = null;
    /**
     * Session id of the conversation, named sessId here rather than sessionId as in the withdraw
     * request.
     */
    private long sessId = 0;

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

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public String getClientUniqueKey() {
        return clientUniqueKey;
    }

    public void setClientUniqueKey(String clientUniqueKey) {
        this.clientUniqueKey = clientUniqueKey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSessId() {
        return sessId;
    }

    public void setSessId(long sessId) {
        this.sessId = sessId;
    }
}
