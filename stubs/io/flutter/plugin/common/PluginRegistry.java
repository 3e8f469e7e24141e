/* Stand-in for Flutter's plug-in registry of the old embedding: what a plug-in is registered with. */
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;

public interface PluginRegistry {

    /** What an old-style plug-in gets when it registers. */
    interface Registrar {
        Activity activity();

        Context context();

        BinaryMessenger messenger();
    }
}
