package com.milavan.wireless.im.module.media;

import com.milavan.wireless.im.IEngineCallback;

import java.util.Map;

/**
 * The engine's default voice recorder; keeps the engine's extras and callback.
 */
public class AudioRecordModuleProxy implements IAudioRecordModule {
    private final Map<String, Object> extra;
    private final IEngineCallback callback;

    public AudioRecordModuleProxy(Map<String, Object> extra, IEngineCallback callback) {
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public boolean initialize(Map<String, Object> map) {
        return true;
    }

    @Override
    public void recycle() {
    }
}
