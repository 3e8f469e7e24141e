// Stand-in for the on-device rerank engine (com.taobao.android.jarviswe): no models run on this
// machine, so the engine never becomes ready and an action is answered with an error report.
package com.taobao.android.jarviswe;

import com.taobao.android.jarviswe.runner.DagResultListener;

import java.util.Map;

public class JarvisEngine {
    private static final JarvisEngine INSTANCE = new JarvisEngine();

    public static JarvisEngine getInstance() {
        return INSTANCE;
    }

    public boolean isInited() {
        return false;
    }

    public void triggerAction(String scene, String action, Map<String, ?> params, DagResultListener listener) {
        if (listener != null) {
            listener.errorReport(scene, action, "engine not ready");
        }
    }
}
