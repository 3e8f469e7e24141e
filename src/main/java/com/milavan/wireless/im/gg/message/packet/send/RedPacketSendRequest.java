/*
 * Request object for creating a red packet; a caller fills it through the setters and hands it to
 * the request utility. It carries an API name, a version and two boolean flags alongside the
 * packet fields. Sender, count and type start at 0. Amount, receiver list and memo start null, and
 * the session id is a boxed Long that stays null until it is set.
 */
package com.milavan.wireless.im.gg.message.packet.send;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RedPacketSendRequest implements IMTOPDataObject {
    /**
     * API name and version start as fixed values but have setters, so a caller can aim the same
     * object at another API name or version.
     */
    private String API_NAME = "mtop.milavan.nbmarketcenter.redpacket.create";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    private long senderId = 0;
    /**
     * Amount is sent as a string, while the response data returns it as a BigDecimal.
     */
    private String amount = null;
    private long size = 0;  // 个数
    /**
     * Receivers are held as one string, not a list, so joining several ids into one value is up to
     * the caller.
     */
    private String receiverIdList = null;
    private String memo = null;  // 备注
    private long type = 0;

    /**
     * Boxed, unlike the other ids, so an unset session id is null rather than 0.
     */
    private Long sessionId;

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

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public String getAmount() {
        return amount;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getReceiverIdList() {
        return receiverIdList;
    }

    public void setReceiverIdList(String receiverIdList) {
        this.receiverIdList = receiverIdList;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }
}
