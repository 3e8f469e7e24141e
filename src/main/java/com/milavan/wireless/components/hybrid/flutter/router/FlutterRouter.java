package com.milavan.wireless.components.hybrid.flutter.router;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether Flutter pages can open now: they can once the Flutter engine has its plug-ins
 * registered. Until then a caller that asks to wait is told when the engine is ready.
 */
public class FlutterRouter {

    private static final FlutterRouter INSTANCE = new FlutterRouter();

    private final List<RouterCallback> waiting = new ArrayList<>();

    private boolean engineReady;

    public static FlutterRouter getInstance() {
        return INSTANCE;
    }

    /**
     * True when Flutter can open a page now; otherwise false, and the callback, if waitForEngine,
     * hears onSuccess once the engine is ready.
     */
    public synchronized boolean open(RouterCallback callback, boolean waitForEngine) {
        if (engineReady) {
            return true;
        }
        if (waitForEngine && callback != null) {
            waiting.add(callback);
        } else if (callback != null) {
            callback.onFailure("flutter engine not ready");
        }
        return false;
    }

    public void onEngineReady() {
        List<RouterCallback> callbacks;
        synchronized (this) {
            engineReady = true;
            callbacks = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (RouterCallback callback : callbacks) {
            callback.onSuccess();
        }
    }

    public synchronized boolean isEngineReady() {
        return engineReady;
    }
}
