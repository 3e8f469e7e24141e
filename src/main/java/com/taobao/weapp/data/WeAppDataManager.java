package com.taobao.weapp.data;

import com.taobao.weapp.WeAppEngine;

/**
 * A component's view of its engine's data pool (stand-in for the engine's type): an operand that
 * names a pool path ("$...") is read from the pool, any other value stands for itself.
 */
public class WeAppDataManager {

    private final WeAppEngine mEngine;

    public WeAppDataManager(WeAppEngine engine) {
        this.mEngine = engine;
    }

    public Object getObjectFromDataPool(String key) {
        if (key == null) return null;
        if (key.startsWith("$")) {
            return mEngine != null ? mEngine.getFromDataPool(key) : null;
        }
        return key;
    }
}
