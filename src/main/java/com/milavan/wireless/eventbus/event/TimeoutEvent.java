/*
 * Fieldless event; only its type tells subscribers what happened.
 */
package com.milavan.wireless.eventbus.event;

public class TimeoutEvent {
    public TimeoutEvent() {
    }
}
