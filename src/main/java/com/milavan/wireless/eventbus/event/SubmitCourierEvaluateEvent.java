/*
 * Event carrying only the inherited success flag and no payload.
 */
package com.milavan.wireless.eventbus.event;

public class SubmitCourierEvaluateEvent extends BaseEvent {
    public SubmitCourierEvaluateEvent(boolean success) {
        super(success);
    }
}
