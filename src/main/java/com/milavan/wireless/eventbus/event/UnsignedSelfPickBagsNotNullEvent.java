/*
 * Event carrying a single int position and, unlike most here, no success flag.
 */
package com.milavan.wireless.eventbus.event;

public class UnsignedSelfPickBagsNotNullEvent {
    public int position;

    public UnsignedSelfPickBagsNotNullEvent(int position) {
        this.position = position;
    }
}
