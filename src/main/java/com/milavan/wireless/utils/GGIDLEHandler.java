/*
 * Posts a GGIDLEEvent on the default EventBus when its message queue goes idle; returning false
 * drops the handler after one call.
 */
package com.milavan.wireless.utils;

import android.os.MessageQueue;

import com.milavan.wireless.components.event.GGIDLEEvent;

import de.greenrobot.event.EventBus;

public class GGIDLEHandler implements MessageQueue.IdleHandler{
    @Override
    public boolean queueIdle() {
        EventBus.getDefault().post(new GGIDLEEvent());
        return false;
    }
}
