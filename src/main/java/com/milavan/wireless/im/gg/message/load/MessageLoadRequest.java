/*
 * Request body for loading a page of messages in one session, with the ecode and session flags
 * both true. MtopMessageLoadRPC.load fills sessionId, startIndex and count. It does not set
 * receiverId, so receiverId is sent as 0.
 */
package com.milavan.wireless.im.gg.message.load;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MessageLoadRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.nbfriend.im.message.load";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * All paging fields default to 0. startIndex comes from load's index argument and count from
     * its limit.
     */
    private long startIndex = 0;
    private long receiverId = 0;
    /**
     * count is a long, so the int limit passed to load widens here with no loss; a limit of 20 is
     * sent as 20.
     */
    private long count = 0;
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

    public long getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(long startIndex) {
        this.startIndex = startIndex;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }
}
