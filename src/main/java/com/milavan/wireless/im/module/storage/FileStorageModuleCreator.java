package com.milavan.wireless.im.module.storage;

import java.util.Map;

/**
 * What the engine's config takes for this module: the module the app creates, made on first use,
 * with every call handed on to it.
 */
public abstract class FileStorageModuleCreator implements IFileStorageModule {
    private IFileStorageModule module;

    protected abstract IFileStorageModule create();

    private synchronized IFileStorageModule module() {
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
    public boolean isSDStorageWritable() {
        return module().isSDStorageWritable();
    }

    @Override
    public synchronized void recycle() {
        if (module != null) {
            module.recycle();
            module = null;
        }
    }
}
