package unnamed;

import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.jsbridge.api.WVClipboard;

/**
 * Registers WindVane's own API plug-ins that ship with the app, under the names pages call them
 * by. Both the WindVane init job and the login SDK call it while registering their plug-ins.
 */
public class PluginRegistrar {

    public static void register() {
        WVPluginManager.registerPlugin("WVClipboard", WVClipboard.class);
    }
}
