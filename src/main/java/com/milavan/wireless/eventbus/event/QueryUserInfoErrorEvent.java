/*
 * Signals a user info query outcome carrying only the success flag.
 */
package com.milavan.wireless.eventbus.event;

public class QueryUserInfoErrorEvent extends BaseEvent {

    public QueryUserInfoErrorEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
