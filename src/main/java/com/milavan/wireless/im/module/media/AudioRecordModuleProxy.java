package com.milavan.wireless.im.module.media;

import com.milavan.wireless.wangxin.record.AudioRecorderImpl;

import com.milavan.wireless.im.IEngineCallback;

import java.util.Map;

/**
 * The engine's default voice recorder; keeps the engine's extras and callback.
 */
public class AudioRecordModuleProxy implements IAudioRecordModule {
    private final Map<String, Object> extra;
    private final IEngineCallback callback;
    /** Voice messages last one second to one minute; the level is sampled twice a second. */
    private static final long MAX_RECORD_TIME = 60 * 1000;
    private static final long MIN_RECORD_TIME = 1000;
    private static final long VOLUME_PERIOD = 500;
    private AudioRecorderImpl recorder;

    public AudioRecordModuleProxy(Map<String, Object> extra, IEngineCallback callback) {
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public boolean initialize(Map<String, Object> map) {
        return true;
    }

    @Override
    public synchronized void recycle() {
        if (recorder != null) {
            recorder.recycle();
            recorder = null;
        }
    }

    @Override
    public synchronized void start(Callback callback) {
        if (recorder == null) {
            recorder = new AudioRecorderImpl(MAX_RECORD_TIME, MIN_RECORD_TIME, VOLUME_PERIOD);
        }
        recorder.start(callback);
    }

    @Override
    public synchronized void stop() {
        if (recorder != null) {
            recorder.stop();
        }
    }

    @Override
    public synchronized void cancel() {
        if (recorder != null) {
            recorder.cancel();
        }
    }

    @Override
    public synchronized int getVolume() {
        return recorder == null ? 0 : recorder.getVolume();
    }
}
