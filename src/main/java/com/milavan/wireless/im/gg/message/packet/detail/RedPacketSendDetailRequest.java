/*
 * Request body for the MTOP send-detail query. The API name and version pick the endpoint, and the
 * two flags ask for ecode and session. senderId and clusterId are the query parameters, sent with
 * the rest through the getter and setter pairs.
 */
package com.milavan.wireless.im.gg.message.packet.detail;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RedPacketSendDetailRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.milavan.nbmarketcenter.redpacket.send.cluster.detail";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * queryRedPacketSendDetail sets only clusterId, so senderId goes out as 0.
     */
    private long senderId = 0;
    private long clusterId = 0;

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

    public long getClusterId() {
        return clusterId;
    }

    public void setClusterId(long clusterId) {
        this.clusterId = clusterId;
    }
}
