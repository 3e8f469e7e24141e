/*
 * Signals a feedback service error, carrying only the base success flag.
 */
package com.milavan.wireless.eventbus.event;

public class FeedbackServiceErrorEvent extends BaseEvent {

    public FeedbackServiceErrorEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
