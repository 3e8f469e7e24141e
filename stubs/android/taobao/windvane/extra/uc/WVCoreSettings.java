/* Stand-in for WindVane's UC core settings: keeps the core event callback the app sets; no UC core
 * loads here, so it is never told the core is prepared. */
package android.taobao.windvane.extra.uc;

import android.taobao.windvane.webview.CoreEventCallback;

public class WVCoreSettings {

    private static final WVCoreSettings INSTANCE = new WVCoreSettings();

    private CoreEventCallback coreEventCallback;

    public static WVCoreSettings getInstance() {
        return INSTANCE;
    }

    public void setCoreEventCallback(CoreEventCallback callback) {
        coreEventCallback = callback;
    }

    public CoreEventCallback getCoreEventCallback() {
        return coreEventCallback;
    }
}
