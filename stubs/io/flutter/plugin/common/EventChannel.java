/* Stand-in for Flutter's event channel: registers the app's stream handler under the channel
 * name with the messenger; the events it sends go to the sink Dart listens with. */
package io.flutter.plugin.common;

public class EventChannel {

    /** Starts and stops a stream of events. */
    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    /** Where the host sends events. */
    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setStreamHandler(name, handler);
    }
}
