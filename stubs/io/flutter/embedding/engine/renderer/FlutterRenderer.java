/* Stand-in for the Flutter engine's renderer: the texture registry, over the engine's native
 * bridge; nothing is drawn here. */
package io.flutter.embedding.engine.renderer;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.TextureRegistry;

public class FlutterRenderer implements TextureRegistry {
    private final FlutterJNI flutterJNI;

    public FlutterRenderer(FlutterJNI flutterJNI) {
        this.flutterJNI = flutterJNI;
    }
}
