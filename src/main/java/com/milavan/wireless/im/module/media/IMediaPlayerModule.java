package com.milavan.wireless.im.module.media;

import java.util.Map;

/**
 * Plays voice messages; stop() ends what is playing.
 */
public interface IMediaPlayerModule {
    boolean initialize(Map<String, Object> map);

    void stop();

    void recycle();
}
