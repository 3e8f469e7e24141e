package com.milavan.wireless.im.module.db;

import java.util.List;
import java.util.Map;

/**
 * What the engine's config takes for this module: the module the app creates, made on first use,
 * with every call handed on to it.
 */
public abstract class DatabaseModuleCreator implements IDatabaseModule {
    private IDatabaseModule module;

    protected abstract IDatabaseModule create();

    private synchronized IDatabaseModule module() {
        if (module == null) {
            module = create();
        }
        return module;
    }

    @Override
    public boolean initialize(Map<String, Object> map) {
        return module().initialize(map);
    }

    @Override
    public void initContext(String userId) {
        module().initContext(userId);
    }

    @Override
    public <T> List<T> queryRecords(Class<T> clazz, String where) {
        return module().queryRecords(clazz, where);
    }

    @Override
    public synchronized void recycle() {
        if (module != null) {
            module.recycle();
            module = null;
        }
    }
}
