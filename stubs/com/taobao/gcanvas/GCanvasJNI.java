/* Stand-in for the GCanvas native renderer's library handle: loads libgcanvas when the device has it
 * (none here), and keeps the callbacks to run once it is loaded. */
package com.taobao.gcanvas;

import java.util.ArrayList;
import java.util.List;

public class GCanvasJNI {

    private static boolean loaded;
    private static final List<Runnable> initCallbacks = new ArrayList<>();

    public static synchronized void load() {
        if (loaded) return;
        try {
            System.loadLibrary("gcanvas");
            loaded = true;
        } catch (Throwable e) {
            return;
        }
        for (Runnable r : initCallbacks) r.run();
        initCallbacks.clear();
    }

    public static synchronized boolean isLoaded() {
        return loaded;
    }

    public static synchronized void addGCanvasInitCallback(Runnable callback) {
        if (callback == null) return;
        if (loaded) {
            callback.run();
        } else {
            initCallbacks.add(callback);
        }
    }

    /** Hands the system fonts to the native renderer; nothing without it. */
    public static void setFontFamilies() {
    }
}
