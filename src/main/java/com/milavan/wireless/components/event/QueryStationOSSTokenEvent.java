package com.milavan.wireless.components.event;

import com.milavan.wireless.mtop.response.data.StationTurnstileTokenData;
import unnamed.BaseEvent;

/**
 * The answer to asking for a station turnstile's token: tokenData on success, the error's code
 * and message on failure.
 */
public class QueryStationOSSTokenEvent extends BaseEvent {

    public StationTurnstileTokenData tokenData;

    public QueryStationOSSTokenEvent(boolean success) {
        super(success);
    }
}
