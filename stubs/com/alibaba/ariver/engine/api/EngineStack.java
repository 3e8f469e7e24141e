/* Stand-in for the mini-app kernel's engine stack: the running engines, newest on top, found by
 * engine type and instance id. */
package com.alibaba.ariver.engine.api;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class EngineStack {

    private static final EngineStack INSTANCE = new EngineStack();
    private final List<RVEngine> engines = new ArrayList<>();

    public static EngineStack getInstance() {
        return INSTANCE;
    }

    public synchronized void pushProxy(RVEngine engine) {
        if (engine != null && !engines.contains(engine)) engines.add(engine);
    }

    public synchronized void removeProxy(RVEngine engine) {
        engines.remove(engine);
    }

    public synchronized RVEngine getByInstanceId(String engineType, String instanceId) {
        for (int i = engines.size() - 1; i >= 0; i--) {
            RVEngine e = engines.get(i);
            if (TextUtils.equals(engineType, e.getEngineType()) && TextUtils.equals(instanceId, e.getInstanceId())) return e;
        }
        return null;
    }

    /** The newest engine of this type. */
    public synchronized RVEngine getTopProxy(String engineType) {
        for (int i = engines.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(engineType, engines.get(i).getEngineType())) return engines.get(i);
        }
        return null;
    }
}
