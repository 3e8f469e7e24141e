/* Stand-in for the WindVane JS bridge: dispatches a page's call "Plugin.action" with JSON params
 * to the registered plug-in (the page's own one, kept by WVPluginEntryManager) and hands its
 * answer to the callback. */
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.taobao.windvane.webview.IWVWebView;

public class WVJsBridge {

    private static final WVJsBridge INSTANCE = new WVJsBridge();
    private boolean enabled = true;
    private boolean initialized;

    public static WVJsBridge getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Calls action of the named plug-in. Returns false (after calling back an error) when the
     * bridge is off, the plug-in is unknown, or it did not handle the action.
     */
    public boolean call(Context context, IWVWebView webView, String pluginName, String action, String params,
                        WVCallBackContext.ResultCallback callback) {
        return call(context, webView, null, pluginName, action, params, callback);
    }

    /** The same, for a page's call under its token: the answer goes back to the page under it. */
    private boolean call(Context context, IWVWebView webView, String token, String pluginName, String action, String params,
                         WVCallBackContext.ResultCallback callback) {
        WVCallBackContext callBackContext = new WVCallBackContext(webView, token, pluginName, action);
        callBackContext.setResultCallback(callback);
        if (!enabled) {
            callBackContext.error(new WVResult(WVResult.CLOSED));
            return false;
        }
        Context pluginContext = context != null ? context : webView != null ? webView.getContext() : null;
        // A page keeps one plug-in per name (its web view's entries); a call with no page gets a new one.
        WVApiPlugin plugin = webView != null
                ? WVPluginEntryManager.of(webView).getEntry(pluginName, pluginContext, webView)
                : WVPluginManager.createPlugin(pluginName);
        if (plugin == null) {
            callBackContext.error(new WVResult(WVResult.NO_METHOD));
            return false;
        }
        if (webView == null) plugin.initialize(pluginContext, null);
        boolean handled = plugin.execute(action, params, callBackContext);
        if (!handled) {
            callBackContext.error(new WVResult(WVResult.NO_METHOD));
        }
        return handled;
    }

    /** A page's prompt "hybrid://Plugin:token/action?params" dispatched as {@link #call}. */
    public boolean callMethod(IWVWebView webView, String url, WVCallBackContext.ResultCallback callback) {
        if (url == null || !url.startsWith("hybrid://")) return false;
        String rest = url.substring("hybrid://".length());
        int slash = rest.indexOf('/');
        if (slash < 0) return false;
        String objectPart = rest.substring(0, slash);
        String methodPart = rest.substring(slash + 1);
        int colon = objectPart.indexOf(':');
        String plugin = colon < 0 ? objectPart : objectPart.substring(0, colon);
        String token = colon < 0 ? null : objectPart.substring(colon + 1);
        int q = methodPart.indexOf('?');
        String method = q < 0 ? methodPart : methodPart.substring(0, q);
        String params = q < 0 ? "{}" : Uri.decode(methodPart.substring(q + 1));
        return call(null, webView, token, plugin, method, params, callback);
    }
}
