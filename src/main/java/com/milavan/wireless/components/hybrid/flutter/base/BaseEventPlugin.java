/*
 * Streams native events to Dart over one Flutter event channel per subclass. registerWith opens
 * the channel on the engine's Dart executor under a name built from a fixed prefix plus moduleName
 * and eventName. It installs a stream handler that keeps the sink while Dart listens and clears it
 * when Dart cancels. success and error forward to that sink, moving to the UI thread when called
 * from another thread, and drop the event silently when no listener is attached. So nothing is
 * delivered until registerWith has run and Dart has started listening.
 */
package com.milavan.wireless.components.hybrid.flutter.base;

import com.milavan.wireless.utils.UIThreadUtil;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;

public abstract class BaseEventPlugin {
    private static final String NAME_SPACE = "com.milavan.wireless.flutter/";
    protected static final String NAME_SPACE_LINK = "/";
    /**
     * Shared between the handler callbacks and success/error, possibly across threads; null means
     * no Dart listener is attached.
     */
    protected EventChannel.EventSink mEventSink;

    /**
     * A null engine leaves the plugin unregistered, so every later event is dropped.
     */
    public void registerWith(FlutterEngine engine) {
        if (engine == null) {
            return;
        }

        EventChannel eventChannel = new EventChannel(engine.getDartExecutor(), name());
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object o, EventChannel.EventSink eventSink) {
                mEventSink = eventSink;
            }

            @Override
            public void onCancel(Object o) {
                mEventSink = null;
            }
        });
    }

    /**
     * The name is the prefix, then moduleName, then eventName, with nothing between them. The
     * subclass must supply any separator, e.g. "chat" and NAME_SPACE_LINK + "new" give
     * "com.milavan.wireless.flutter/chat/new".
     */
    private String name() {
        return NAME_SPACE + moduleName() + eventName();
    }

    protected abstract String moduleName();

    protected abstract String eventName();

    public void success(final Object event) {
        if (mEventSink == null) {
            return;
        }

        if (UIThreadUtil.isOnUiThread()) {
            mEventSink.success(event);
        } else {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again because Dart may cancel between posting and running, which
                    // nulls the sink.
                    if (mEventSink != null) {
                        mEventSink.success(event);
                    }
                }
            });
        }
    }

    public void error(final String errorCode, final String errorMessage, final Object errorDetails) {
        if (mEventSink == null) {
            return;
        }

        if (UIThreadUtil.isOnUiThread()) {
            mEventSink.error(errorCode, errorMessage, errorDetails);
        } else {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same re-check as in success, for a cancel that lands while the error is
                    // queued.
                    if (mEventSink != null) {
                        mEventSink.error(errorCode, errorMessage, errorDetails);
                    }
                }
            });
        }
    }
}
