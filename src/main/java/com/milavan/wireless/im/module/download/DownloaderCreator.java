package com.milavan.wireless.im.module.download;

import java.util.Map;

/**
 * What the engine's config takes for this module: the module the app creates, made on first use,
 * with every call handed on to it.
 */
public abstract class DownloaderCreator implements IDownloader {
    private IDownloader module;

    protected abstract IDownloader create();

    private synchronized IDownloader module() {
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
    public synchronized void recycle() {
        if (module != null) {
            module.recycle();
            module = null;
        }
    }
}
