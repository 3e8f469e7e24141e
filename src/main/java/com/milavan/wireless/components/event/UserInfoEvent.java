package com.milavan.wireless.components.event;

import unnamed.ApiResultEvent;

/**
 * The outcome of asking for the user's profile; a failure says whether the page should load again.
 */
public class UserInfoEvent extends ApiResultEvent {

    public UserInfoEvent(boolean success) {
        super(success);
    }
}
