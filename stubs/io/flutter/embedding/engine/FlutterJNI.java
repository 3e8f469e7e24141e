/* Stand-in for the Flutter engine's native bridge: no Dart VM runs here, so there is no platform
 * view (its id stays 0) and a garbage-collection hint reaches nothing. */
package io.flutter.embedding.engine;

public class FlutterJNI {
    private long nativePlatformViewId;

    public void notifyGC(long nativePlatformViewId, long gcRootId) {
    }
}
