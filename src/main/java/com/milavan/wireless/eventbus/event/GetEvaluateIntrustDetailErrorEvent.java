/*
 * Signals an error fetching evaluation detail, carrying only the success flag.
 */
package com.milavan.wireless.eventbus.event;

public class GetEvaluateIntrustDetailErrorEvent extends BaseEvent {

    public GetEvaluateIntrustDetailErrorEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
