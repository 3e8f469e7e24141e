package com.milavan.wireless.im.module.media;

import java.util.Map;

/**
 * What the engine's config takes for this module: the module the app creates, made on first use,
 * with every call handed on to it.
 */
public abstract class MediaPlayerModuleCreator implements IMediaPlayerModule {
    private IMediaPlayerModule module;

    protected abstract IMediaPlayerModule create();

    private synchronized IMediaPlayerModule module() {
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
    public void play(String source, Runnable onFinish) {
        module().play(source, onFinish);
    }

    @Override
    public void stop() {
        module().stop();
    }

    @Override
    public synchronized void recycle() {
        if (module != null) {
            module.recycle();
            module = null;
        }
    }
}
