/*
 * Typed MTOP response wrapper whose getData narrows the payload to RedPacketSendDetail, the same
 * type the detail activity reads from its intent.
 */
package com.milavan.wireless.im.gg.message.packet.detail;

import com.milavan.wireless.im.ui.packet.detail.RedPacketSendDetail;

import mtopsdk.mtop.domain.BaseOutDo;

public class RedPacketSendDetailResponse extends BaseOutDo {

    private RedPacketSendDetail data;
    @Override
    public RedPacketSendDetail getData() {
        return data;
    }

    public void setData(RedPacketSendDetail data) {
        this.data = data;
    }
}
