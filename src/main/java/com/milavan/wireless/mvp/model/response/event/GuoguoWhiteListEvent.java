package com.milavan.wireless.mvp.model.response.event;

import unnamed.BaseEvent;

/**
 * Posted by GuoguoWhiteListAPI: success when the user is on the white list.
 */
public class GuoguoWhiteListEvent extends BaseEvent {

    public GuoguoWhiteListEvent(boolean success) {
        super(success);
    }
}
