package com.milavan.wireless.components.nativelib.event;

import android.support.annotation.Keep;

import unnamed.BaseEvent;

@Keep
public class KitCoreEvent extends BaseEvent {
    /**
     * Library Type
     */
    public int type = -1;

    public KitCoreEvent(boolean success, int type) {
        super(success);
        this.type = type;
    }

    @Override
    public String toString() {
        // Only type is printed here; the success value given to BaseEvent does not appear.
        return "KitCoreEvent{" +
                "type=" + type +
                '}';
    }
}
