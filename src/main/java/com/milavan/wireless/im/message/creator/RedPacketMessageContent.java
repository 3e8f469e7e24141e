package com.milavan.wireless.im.message.creator;

/**
 * The content of a red-packet message: the packet's id and the words shown on it.
 */
public class RedPacketMessageContent {
    private Long clusterId;
    private String tip;

    public RedPacketMessageContent() {
    }

    public RedPacketMessageContent(Long clusterId, String tip) {
        this.clusterId = clusterId;
        this.tip = tip;
    }

    public Long getClusterId() {
        return clusterId;
    }

    public void setClusterId(Long clusterId) {
        this.clusterId = clusterId;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
