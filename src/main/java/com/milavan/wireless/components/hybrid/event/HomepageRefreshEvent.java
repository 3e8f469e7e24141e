/*
 * Fieldless event type; only its class distinguishes it from other events.
 */
package com.milavan.wireless.components.hybrid.event;

public class HomepageRefreshEvent {
    public HomepageRefreshEvent() {
    }
}
