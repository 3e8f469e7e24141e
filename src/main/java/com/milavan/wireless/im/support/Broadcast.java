package com.milavan.wireless.im.support;

import java.io.Serializable;
import java.util.Map;

/**
 * Sends an action with its extras to the app's receivers (BroadcastService sends it locally).
 */
public interface Broadcast {

    void sendBroadcast(String action, Map<String, Serializable> extras);
}
