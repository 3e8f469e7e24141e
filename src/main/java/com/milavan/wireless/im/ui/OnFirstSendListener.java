package com.milavan.wireless.im.ui;

/**
 * Told when the first message of a new chat has been sent and the service has given the chat its
 * session id.
 */
public interface OnFirstSendListener {

    void onSuccessSend(long sessionId);
}
