/* Stand-in for WindVane's plug-in registry: keeps the plug-in classes the app registers by name. */
package android.taobao.windvane.jsbridge;

import java.util.LinkedHashMap;
import java.util.Map;

public class WVPluginManager {

    private static final Map<String, Class<? extends WVApiPlugin>> plugins = new LinkedHashMap<>();
    private static final Map<String, Boolean> permissionless = new LinkedHashMap<>();

    public static void registerPlugin(String name, Class<? extends WVApiPlugin> pluginClass) {
        registerPlugin(name, pluginClass, true);
    }

    public static synchronized void registerPlugin(String name, Class<? extends WVApiPlugin> pluginClass, boolean isSafe) {
        if (name == null || pluginClass == null) return;
        plugins.put(name, pluginClass);
        permissionless.put(name, isSafe);
    }

    /** Drops the plug-in classes registered for one web view alone; this registry keeps none per view. */
    public static void unregisterLocalPlugins(android.taobao.windvane.webview.IWVWebView webView) {
    }

    public static synchronized void unregisterPlugin(String name) {
        plugins.remove(name);
        permissionless.remove(name);
    }

    public static synchronized Class<? extends WVApiPlugin> getPluginClass(String name) {
        return plugins.get(name);
    }

    public static synchronized Map<String, Class<? extends WVApiPlugin>> getPlugins() {
        return new LinkedHashMap<>(plugins);
    }

    /** A new instance of the named plug-in, or null when none is registered under it. */
    public static WVApiPlugin createPlugin(String name) {
        Class<? extends WVApiPlugin> cls = getPluginClass(name);
        if (cls == null) return null;
        try {
            return cls.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
