package com.milavan.wireless.im.module.media;

import com.milavan.wireless.wangxin.record.AudioRecorder;

import java.util.Map;

/**
 * Records the voice messages the user sends.
 */
public interface IAudioRecordModule {
    boolean initialize(Map<String, Object> map);

    void recycle();

    /**
     * Told how a recording goes: every second its length so far, at the end the file's path and
     * its length in seconds, or why it failed.
     */
    interface Callback extends AudioRecorder.Callback {
    }

    void start(Callback callback);

    /**
     * Ends the recording and hands the file to the callback.
     */
    void stop();

    /**
     * Ends the recording and drops it.
     */
    void cancel();

    /**
     * The loudness of the recording now, for the level shown while it records.
     */
    int getVolume();
}
