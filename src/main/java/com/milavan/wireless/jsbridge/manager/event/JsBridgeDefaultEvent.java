/*
 * Registers a bridge event handler that forwards each log line from the page's JavaScript context
 * to the app logger.
 */
package com.milavan.wireless.jsbridge.manager.event;

import com.milavan.wireless.jsbridge.annotation.JSEvent;

import unnamed.AppLogger;

public class JsBridgeDefaultEvent {

    @JSEvent
    public void cn_js_context_log_event(String log) {
        AppLogger.i("js_bridge_sdk", log);
    }

}
