/*
 * Reply object for the send-record request; getData returns the typed RedPacketSendRecord, which
 * the API checks for null.
 */
package com.milavan.wireless.im.gg.message.packet.record;

import com.milavan.wireless.im.ui.packet.record.RedPacketSendRecord;

import mtopsdk.mtop.domain.BaseOutDo;

public class RedPacketSendRecordResponse extends BaseOutDo {

    private RedPacketSendRecord data;

    @Override
    public RedPacketSendRecord getData() {
        return data;
    }

    public void setData(RedPacketSendRecord data) {
        this.data = data;
    }

}
