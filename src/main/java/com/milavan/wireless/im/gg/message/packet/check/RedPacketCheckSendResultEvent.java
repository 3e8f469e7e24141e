/*
 * Event-bus result of the payment check, and data is set only on success events.
 */
package com.milavan.wireless.im.gg.message.packet.check;

import unnamed.BaseEvent;

public class RedPacketCheckSendResultEvent extends BaseEvent {

    public RedPacketCheckSendResultEvent(boolean success) {
        super(success);
    }

    public RedPacketCheckResultResponseData data;
}
