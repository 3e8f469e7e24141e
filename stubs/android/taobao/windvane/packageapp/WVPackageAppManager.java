/* Stand-in for WindVane's offline package manager: keeps the context it is started with; no package
 * server here, so no package is downloaded. */
package android.taobao.windvane.packageapp;

import android.content.Context;

public class WVPackageAppManager {

    private static final WVPackageAppManager INSTANCE = new WVPackageAppManager();

    private Context context;
    private boolean initialized;

    public static WVPackageAppManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, boolean enable) {
        this.context = context == null ? null : context.getApplicationContext();
        this.initialized = enable;
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }
}
