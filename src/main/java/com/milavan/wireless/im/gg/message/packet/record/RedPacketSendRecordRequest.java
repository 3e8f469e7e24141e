/*
 * Data object for the paged send-record request. It carries the API name, the version, flags for
 * ecode and session, and the senderId, startIndex and pageSize parameters.
 * requestRedPacketSendRecord sets only startIndex and pageSize, so senderId keeps its default 0.
 */
package com.milavan.wireless.im.gg.message.packet.record;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RedPacketSendRecordRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.milavan.nbmarketcenter.redpacket.send.record.page";

    private String VERSION = "1.0";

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
     * 参数
     */

    private long senderId = 0L;

    /**
     * startIndex and pageSize are long, while the API passes int values; these widen without loss,
     * so fromIndex 0 and pageSize 20 become 0L and 20L.
     */
    private long startIndex = 0L;

    private long pageSize = 0L;

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public long getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(long startIndex) {
        this.startIndex = startIndex;
    }

    public long getPageSize() {
        return pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

}
