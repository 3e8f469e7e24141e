package com.milavan.wireless.im.ui;

import com.milavan.wireless.im.data.MsgDisplayType;

import java.util.Map;

/**
 * What the chat page's parts send through (the message presenter): a text, a picture, a red
 * packet, into the conversation the page shows.
 */
public interface MessageSendProxy {

    void sendTextMessage(CharSequence text);

    /** A picture file, with its size in pixels and its type (property). */
    void sendImageMessage(String path, int width, int height, String property);

    void sendRedPacket(long redPacketId, String blessing);

    void sendNavCard(MsgDisplayType type, String title, String otherName, Map<String, String> property);
}
