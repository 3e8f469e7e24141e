/*
 * Carries only the success flag for loading the latest evaluation info.
 */
package com.milavan.wireless.eventbus.event;

public class LoadLatestEvaluateInfoErrorEvent extends BaseEvent {
    public LoadLatestEvaluateInfoErrorEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
