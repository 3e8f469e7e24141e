package com.milavan.wireless.im.module.channel;

import java.util.Map;

/**
 * The channel that delivers IM messages from the server: started at login with the engine's
 * extras (false when it can't start), its topics set up again when a chat screen shows.
 */
public interface IChannelModule {
    boolean initialize(Map<String, Object> map);

    void initTopics();

    void recycle();
}
