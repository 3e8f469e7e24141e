/*
 * An event holding a success flag, passed to BaseEvent, and an optional public errorMsg; the
 * one-argument constructor leaves errorMsg null, and toString prints only errorMsg.
 */
package com.milavan.wireless.components.flutter;

import android.support.annotation.Keep;

import unnamed.BaseEvent;

@Keep
public class FlutterInitEvent extends BaseEvent {
    public String errorMsg;

    public FlutterInitEvent(boolean success) {
        super(success);
    }

    public FlutterInitEvent(boolean success, String errorMsg) {
        super(success);
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "FlutterInitEvent{" +
                "errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
