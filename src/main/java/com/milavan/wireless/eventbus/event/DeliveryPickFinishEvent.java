/*
 * Carries the numeric result of a finished pickup alongside the success flag.
 */
package com.milavan.wireless.eventbus.event;

/**
 * 取件成功后通知后的EVENT
 */
public class DeliveryPickFinishEvent extends BaseEvent {

    public long result;

    public DeliveryPickFinishEvent(boolean isSuccess,Long pickResult) {
        super(isSuccess);
        // Unboxes the Long, so a null pickResult throws NullPointerException.
        result =  pickResult;
    }
}
