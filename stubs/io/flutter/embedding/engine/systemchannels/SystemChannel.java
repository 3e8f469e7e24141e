/* Stand-in for the Flutter engine's system channel: no Dart VM listens here. */
package io.flutter.embedding.engine.systemchannels;

public class SystemChannel {
    public void sendMemoryPressureWarning() {
    }
}
