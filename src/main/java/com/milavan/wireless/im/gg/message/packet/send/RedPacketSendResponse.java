/*
 * Response wrapper for red packet creation, holding message code and info fields and the typed
 * payload.
 */
package com.milavan.wireless.im.gg.message.packet.send;

import mtopsdk.mtop.domain.BaseOutDo;

public class RedPacketSendResponse extends BaseOutDo {

    public String msgCode;
    public String msgInfo;

    private RedPacketSendResponseData data;

    /**
     * Narrows the return type of getData, so callers get the payload class without a cast.
     */
    @Override
    public RedPacketSendResponseData getData() {
        return data;
    }

    public void setData(RedPacketSendResponseData data) {
        this.data = data;
    }
}
