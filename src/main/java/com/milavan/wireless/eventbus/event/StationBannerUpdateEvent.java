/*
 * Fieldless event; subscribers react to its type alone, with no payload.
 */
package com.milavan.wireless.eventbus.event;

public class StationBannerUpdateEvent {

    public StationBannerUpdateEvent() {
    }
}
