/* Stand-in for the Flutter engine: no Dart VM runs here; it holds the Dart executor through which
 * the app's channels are registered and called. */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.systemchannels.SystemChannel;
import io.flutter.plugin.external_adapter_image.ExternalAdapterImageProvider;

public class FlutterEngine {

    private static ExternalAdapterImageProvider sExternalAdapterImageProvider;

    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final SystemChannel systemChannel = new SystemChannel();

    public FlutterEngine(Context context) {
        this.context = context;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public SystemChannel getSystemChannel() {
        return systemChannel;
    }

    public Context getContext() {
        return context;
    }

    public void destroy() {
    }

    /** Keeps the image provider that the app hands the engine for Flutter's image widgets. */
    public static void installExternalAdapterImageProvider(ExternalAdapterImageProvider provider) {
        sExternalAdapterImageProvider = provider;
    }

    public static ExternalAdapterImageProvider getExternalAdapterImageProvider() {
        return sExternalAdapterImageProvider;
    }
}
