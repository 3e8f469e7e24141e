/*
 * Event that reports whether a mini app load succeeded, with an optional error message. BaseEvent
 * holds the success flag, and toString prints only errorMsg, which stays null with the
 * one-argument constructor.
 */
package com.milavan.wireless.components.hybrid.miniapp;

import android.support.annotation.Keep;

import unnamed.BaseEvent;

@Keep
public class MiniAppLoadEvent extends BaseEvent {
    public String errorMsg;

    public MiniAppLoadEvent(boolean isSuccess) {
        super(isSuccess);
    }

    public MiniAppLoadEvent(boolean isSuccess, String errorMsg) {
        super(isSuccess);
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "MiniAppLoadEvent{" +
                "errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
