package com.milavan.wireless.components.event;

import com.milavan.wireless.mtop.response.data.StationTurnstileTokenData;
import unnamed.BaseEvent;

/**
 * The answer to asking for the station turnstile's token (the pickup scanner opens the gate
 * with it): tokenData on success, the error's code and message on failure.
 */
public class StationTurnstileTokenEvent extends BaseEvent {

    public StationTurnstileTokenData tokenData;

    public StationTurnstileTokenEvent(boolean success) {
        super(success);
    }
}
