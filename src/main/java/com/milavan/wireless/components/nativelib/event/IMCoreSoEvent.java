/*
 * Event carrying a load outcome: the success flag goes to BaseEvent and type is an int code; the
 * constructor always replaces the default of -1.
 */
package com.milavan.wireless.components.nativelib.event;

import android.support.annotation.Keep;

import unnamed.BaseEvent;

@Keep
public class IMCoreSoEvent extends BaseEvent {
    public int type = -1;

    public IMCoreSoEvent(boolean success, int type) {
        super(success);
        this.type = type;
    }

    @Override
    public String toString() {
        return "IMCoreSoEvent{" +
                "type=" + type +
                '}';
    }
}
