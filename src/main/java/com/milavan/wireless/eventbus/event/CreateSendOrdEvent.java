package com.milavan.wireless.eventbus.event;

import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;

/**
 * The answer to creating a station send order: success, the server's message and the order made.
 */
public class CreateSendOrdEvent extends BaseEvent {

    private final TBSenderOrderInfoItem.OrderBaseInfo data;

    public CreateSendOrdEvent(boolean success, String message, TBSenderOrderInfoItem.OrderBaseInfo data) {
        super(success);
        setMessage(message);
        this.data = data;
    }

    public TBSenderOrderInfoItem.OrderBaseInfo getData() {
        return data;
    }
}
