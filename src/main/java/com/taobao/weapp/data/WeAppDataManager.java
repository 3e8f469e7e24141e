package com.taobao.weapp.data;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.component.WeAppComponent;

/**
 * A component's view of its engine's data pool (stand-in for the engine's type): an operand that
 * names a pool path ("$...") is read from the pool, any other value stands for itself.
 */
public class WeAppDataManager extends WeAppDataBindingManager {

    private final WeAppEngine mEngine;

    public WeAppDataManager(WeAppEngine engine) {
        this.mEngine = engine;
    }

    @Override
    public Object getObjectFromDataPool(String key) {
        if (key == null) return null;
        if (key.startsWith("$")) {
            return mEngine != null ? mEngine.getFromDataPool(key) : null;
        }
        return key;
    }

    /** Whether a condition operand names a data pool path that holds a value now. */
    public boolean existKeyInCache(Object key, WeAppComponent component) {
        return key instanceof String && ((String) key).startsWith("$") && mEngine != null
                && mEngine.getFromDataPool((String) key) != null;
    }
}
