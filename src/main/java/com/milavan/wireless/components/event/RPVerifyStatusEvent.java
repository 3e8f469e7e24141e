package com.milavan.wireless.components.event;

import com.milavan.wireless.components.rpverify.RPVerifyStatus;

/**
 * The user's real-person verification status changed.
 */
public class RPVerifyStatusEvent {
    public RPVerifyStatus status;

    public RPVerifyStatusEvent(RPVerifyStatus status) {
        this.status = status;
    }
}
