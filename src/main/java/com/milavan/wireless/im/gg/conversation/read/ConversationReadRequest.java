/*
 * Holds the parameters for the conversation-read MTOP call, implementing IMTOPDataObject so it can
 * be passed to an mtop request; besides the conversation id it carries the API name, version and
 * two flags, each with a getter and setter.
 */
package com.milavan.wireless.im.gg.conversation.read;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ConversationReadRequest implements IMTOPDataObject {
    /**
     * Default to the conversation-read endpoint at version 1.0; the setters can point one instance
     * elsewhere.
     */
    private String API_NAME = "mtop.nbfriend.im.conversation.read";
    private String VERSION = "1.0";
    /**
     * Both flags start as true unless a caller clears them.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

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

    /**
     * Stays null until set; read() in MtopConversationReadRPC sets it only to a non-empty id.
     */
    private String conversationId = null;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }
}
