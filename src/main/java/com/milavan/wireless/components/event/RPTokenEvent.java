package com.milavan.wireless.components.event;

/**
 * The answer to the real-person verification token request: the token when it succeeded.
 */
public class RPTokenEvent {
    private final boolean success;
    public String token;

    public RPTokenEvent(boolean success) {
        this.success = success;
    }

    public RPTokenEvent(boolean success, String token) {
        this.success = success;
        this.token = token;
    }

    public boolean isSuccess() {
        return success;
    }
}
