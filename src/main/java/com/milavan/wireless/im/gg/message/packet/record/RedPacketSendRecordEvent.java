/*
 * Bus event carrying the outcome of a send-record request; the API fills data only on success.
 */
package com.milavan.wireless.im.gg.message.packet.record;

import unnamed.BaseEvent;
import com.milavan.wireless.im.ui.packet.record.RedPacketSendRecord;

public class RedPacketSendRecordEvent extends BaseEvent {

    public RedPacketSendRecord data;

    public RedPacketSendRecordEvent(boolean isSuccess) {
        super(isSuccess);
    }

}
