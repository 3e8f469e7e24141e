/* Stand-in for Flutter's messenger between Dart and the host: here it keeps the channel handlers
 * the app sets, by channel name. */
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void setStreamHandler(String channel, EventChannel.StreamHandler handler);
}
