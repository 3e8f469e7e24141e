/*
 * Plain marker event with no fields and no success flag; its type alone is the signal.
 */
package com.milavan.wireless.eventbus.event;

public class RefreshEvent {

    public RefreshEvent() {
    }
}
