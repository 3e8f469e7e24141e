package com.milavan.wireless.im.message.send;

import com.milavan.wireless.im.message.Message;

/**
 * Told how sending a message goes: it starts, its upload progresses (all bytes, share done), and
 * it succeeds or fails with the server's code and info.
 */
public interface MessageSendListener {
    void onStart(Message message);

    void onProgress(Message message, int all, float progress);

    void onSuccess(Message message);

    void onError(Message message, String code, String info);
}
