/*
 * Signals a station query outcome carrying nothing beyond the success flag.
 */
package com.milavan.wireless.eventbus.event;

public class QueryStationsErrorEvent extends BaseEvent {

    public QueryStationsErrorEvent(boolean isSuccess) {
        super(isSuccess);
    }

}
