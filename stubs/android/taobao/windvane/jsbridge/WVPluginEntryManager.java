/* Stand-in for WindVane's plug-in entry manager: one plug-in object per name for each web view,
 * made on the page's first call to that name and kept for the page's life. The web view hands it
 * the page's activity results and its destroy, which go on to the plug-ins it made. */
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.webview.IWVWebView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class WVPluginEntryManager {

    private static final Map<IWVWebView, WVPluginEntryManager> managers = new WeakHashMap<>();

    private final Map<String, WVApiPlugin> entries = new LinkedHashMap<>();

    /** The entry manager of the web view, made on first use. */
    public static synchronized WVPluginEntryManager of(IWVWebView webView) {
        WVPluginEntryManager manager = managers.get(webView);
        if (manager == null) {
            manager = new WVPluginEntryManager();
            managers.put(webView, manager);
        }
        return manager;
    }

    /** The entry manager the web view already has, or null when no plug-in was made for it. */
    public static synchronized WVPluginEntryManager peek(IWVWebView webView) {
        return managers.get(webView);
    }

    /**
     * The web view's plug-in of that name: the one made by an earlier call (given the call's
     * context anew when that is another one), else a new one initialized with the context and web
     * view; null when none is registered under the name.
     */
    public synchronized WVApiPlugin getEntry(String name, Context context, IWVWebView webView) {
        WVApiPlugin plugin = entries.get(name);
        if (plugin == null) {
            plugin = WVPluginManager.createPlugin(name);
            if (plugin == null) return null;
            plugin.initialize(context, webView);
            entries.put(name, plugin);
        } else if (context != null && context != plugin.getContext()) {
            plugin.initialize(context, webView);
        }
        return plugin;
    }

    private synchronized ArrayList<WVApiPlugin> plugins() {
        return new ArrayList<>(entries.values());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WVApiPlugin plugin : plugins()) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The page is gone: each plug-in is destroyed and the web view's entries are dropped. */
    public static void onDestroy(IWVWebView webView) {
        WVPluginEntryManager manager;
        synchronized (WVPluginEntryManager.class) {
            manager = managers.remove(webView);
        }
        if (manager == null) return;
        for (WVApiPlugin plugin : manager.plugins()) {
            plugin.onDestroy();
        }
        synchronized (manager) {
            manager.entries.clear();
        }
    }
}
