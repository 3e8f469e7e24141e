package unnamed;

import android.content.Context;

/**
 * Loads a script of the mini-app runtime (windmill.worker.js and the like) from the app's assets;
 * null when the app does not ship it.
 */
public class ResourceLoader {

    public static String loadScript(Context context, String name, String orgUrl) {
        return AssetLoader.loadAsset(name, context);
    }
}
