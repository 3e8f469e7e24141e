/*
 * Event-bus result of the send detail query, and data holds the detail only on success events.
 */
package com.milavan.wireless.im.gg.message.packet.detail;

import unnamed.BaseEvent;
import com.milavan.wireless.im.ui.packet.detail.RedPacketSendDetail;

public class RedPacketSendDetailEvent extends BaseEvent {

    public RedPacketSendDetailEvent(boolean success) {
        super(success);
    }

    public RedPacketSendDetail data;
}
