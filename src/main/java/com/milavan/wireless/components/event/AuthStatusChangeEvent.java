package com.milavan.wireless.components.event;

/**
 * Posted when the user's pickup authorization changed.
 */
public class AuthStatusChangeEvent {
    public boolean changed;

    public AuthStatusChangeEvent(boolean changed) {
        this.changed = changed;
    }
}
