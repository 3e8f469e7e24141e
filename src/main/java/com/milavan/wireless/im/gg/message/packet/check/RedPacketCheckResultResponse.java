/*
 * Typed MTOP response wrapper whose getData override narrows the payload to
 * RedPacketCheckResultResponseData for the check API.
 */
package com.milavan.wireless.im.gg.message.packet.check;

import mtopsdk.mtop.domain.BaseOutDo;

public class RedPacketCheckResultResponse extends BaseOutDo {

    private RedPacketCheckResultResponseData data;
    @Override
    public RedPacketCheckResultResponseData getData() {
        return data;
    }

    public void setData(RedPacketCheckResultResponseData data) {
        this.data = data;
    }
}
