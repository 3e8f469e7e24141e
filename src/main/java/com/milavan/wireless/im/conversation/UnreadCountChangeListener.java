package com.milavan.wireless.im.conversation;

/**
 * Told the total unread count of the conversations; cached is true when the count comes from the
 * local store rather than from a fresh change.
 */
public interface UnreadCountChangeListener {
    void onChange(boolean cached, int count);
}
