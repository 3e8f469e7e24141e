package com.milavan.wireless.components.event;

import unnamed.BaseEvent;

/**
 * The answer to asking for a real-person verification token: token on success, the error's code
 * and message on failure.
 */
public class QueryVerifyRPTokenEvent extends BaseEvent {

    public String token;

    public QueryVerifyRPTokenEvent(boolean success) {
        super(success);
    }

    public QueryVerifyRPTokenEvent(boolean success, String token) {
        super(success);
        this.token = token;
    }
}
