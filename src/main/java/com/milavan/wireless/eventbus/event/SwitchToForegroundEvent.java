/*
 * Fieldless event that works purely as a signal through its type.
 */
package com.milavan.wireless.eventbus.event;

public class SwitchToForegroundEvent {
    public SwitchToForegroundEvent() {
    }
}
