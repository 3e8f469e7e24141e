package com.milavan.wireless.im.module.media;

import java.util.Map;

/**
 * What the engine's config takes for this module: the module the app creates, made on first use,
 * with every call handed on to it.
 */
public abstract class AudioRecordModuleCreator implements IAudioRecordModule {
    private IAudioRecordModule module;

    protected abstract IAudioRecordModule create();

    private synchronized IAudioRecordModule module() {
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

    @Override
    public void start(Callback callback) {
        module().start(callback);
    }

    @Override
    public void stop() {
        module().stop();
    }

    @Override
    public void cancel() {
        module().cancel();
    }

    @Override
    public int getVolume() {
        return module().getVolume();
    }
}
