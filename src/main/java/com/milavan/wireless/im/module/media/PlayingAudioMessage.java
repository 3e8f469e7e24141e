package com.milavan.wireless.im.module.media;

import com.milavan.wireless.im.message.Message;

/**
 * The voice message that is playing now, if any, so that each row can show whether it is the one
 * playing.
 */
public class PlayingAudioMessage {
    private static final PlayingAudioMessage INSTANCE = new PlayingAudioMessage();

    private volatile Message message;

    public static PlayingAudioMessage getInstance() {
        return INSTANCE;
    }

    public void set(Message message) {
        this.message = message;
    }

    public boolean isPlaying(Message other) {
        Message playing = message;
        return playing != null && other != null && playing.getLocalUniqueKey() != null
                && playing.getLocalUniqueKey().equals(other.getLocalUniqueKey());
    }

    public void clear() {
        message = null;
    }
}
