package com.milavan.wireless.components.event;

/**
 * The answer to the real-person verification status request: whether the user is verified.
 */
public class RPResultEvent {
    private final boolean success;
    public boolean result;

    public RPResultEvent(boolean success) {
        this.success = success;
    }

    public RPResultEvent(boolean success, boolean result) {
        this.success = success;
        this.result = result;
    }

    public boolean isSuccess() {
        return success;
    }
}
