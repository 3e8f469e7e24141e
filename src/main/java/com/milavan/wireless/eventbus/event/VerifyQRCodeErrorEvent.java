/*
 * Event carrying only the inherited success flag, with no payload.
 */
package com.milavan.wireless.eventbus.event;

public class VerifyQRCodeErrorEvent extends BaseEvent {
    public VerifyQRCodeErrorEvent(boolean success) {
        super(success);
    }
}
