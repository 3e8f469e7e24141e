/* Stand-in for Flutter's plug-in registry of the old embedding: what a plug-in is registered with. */
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;

import io.flutter.view.FlutterView;
import io.flutter.view.TextureRegistry;

public interface PluginRegistry {

    /** What an old-style plug-in gets when it registers. */
    interface Registrar {
        Activity activity();

        Context context();

        BinaryMessenger messenger();

        /** The engine's textures; none without an engine. */
        default TextureRegistry textures() {
            return null;
        }

        /** The Flutter view the plug-in lives in; none without an engine. */
        default FlutterView view() {
            return null;
        }
    }
}
