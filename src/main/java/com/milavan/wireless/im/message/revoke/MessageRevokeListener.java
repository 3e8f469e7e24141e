package com.milavan.wireless.im.message.revoke;

import com.milavan.wireless.im.message.Message;

/**
 * Told once per revoke: whether it succeeded, and the message as it now stands.
 */
public interface MessageRevokeListener {

    void onRevoke(boolean success, Message message);
}
