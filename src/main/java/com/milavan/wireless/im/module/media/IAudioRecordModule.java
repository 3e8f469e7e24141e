package com.milavan.wireless.im.module.media;

import java.util.Map;

/**
 * Records the voice messages the user sends.
 */
public interface IAudioRecordModule {
    boolean initialize(Map<String, Object> map);

    void recycle();
}
