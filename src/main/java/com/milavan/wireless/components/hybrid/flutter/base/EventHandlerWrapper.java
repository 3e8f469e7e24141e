/*
 * A reusable stream handler that keeps the sink only while Dart listens; success drops events when
 * nobody listens and, unlike BaseEventPlugin, does not switch threads.
 */
package com.milavan.wireless.components.hybrid.flutter.base;

import io.flutter.plugin.common.EventChannel;

public class EventHandlerWrapper implements EventChannel.StreamHandler {
    protected EventChannel.EventSink mEventSink;

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        this.mEventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        this.mEventSink = null;
    }

    protected void success(Object event) {
        if (mEventSink == null) {
            return;
        }

        mEventSink.success(event);
    }
}
