package com.milavan.wireless.components.event;

import unnamed.BaseEvent;

/**
 * The answer to asking whether the user has passed real-person verification: verified on
 * success, the error's code and message on failure.
 */
public class QueryVerifyRPStatusEvent extends BaseEvent {

    public boolean verified;

    public QueryVerifyRPStatusEvent(boolean success) {
        super(success);
    }

    public QueryVerifyRPStatusEvent(boolean success, boolean verified) {
        super(success);
        this.verified = verified;
    }
}
