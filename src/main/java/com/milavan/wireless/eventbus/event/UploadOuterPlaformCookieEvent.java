/*
 * Event carrying only the inherited success flag, with no payload.
 */
package com.milavan.wireless.eventbus.event;

public class UploadOuterPlaformCookieEvent extends BaseEvent {
    public UploadOuterPlaformCookieEvent(boolean success) {
        super(success);
    }
}
