/*
 * Signals a station search outcome carrying only the success flag.
 */
package com.milavan.wireless.eventbus.event;

public class SearchStationsErrorEvent extends BaseEvent {

    public SearchStationsErrorEvent(boolean isSuccess) {
        super(isSuccess);
    }

}
