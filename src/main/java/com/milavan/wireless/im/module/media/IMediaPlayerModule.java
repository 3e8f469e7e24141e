package com.milavan.wireless.im.module.media;

import java.util.Map;

/**
 * Plays voice messages; stop() ends what is playing.
 */
public interface IMediaPlayerModule {
    boolean initialize(Map<String, Object> map);

    /**
     * Plays a voice file (a local path or a URL), stopping whatever played before; onFinish runs
     * on the main thread when it ends or fails.
     */
    void play(String source, Runnable onFinish);

    void stop();

    void recycle();
}
