/*
 * Carries a red packet creation outcome and, on success, its response data.
 */
package com.milavan.wireless.im.gg.message.packet.send;

import unnamed.BaseEvent;

public class RedPacketSendEvent extends BaseEvent {

    public RedPacketSendResponseData data;

    public RedPacketSendEvent(boolean isSuccess) {

        super(isSuccess);
    }
}
