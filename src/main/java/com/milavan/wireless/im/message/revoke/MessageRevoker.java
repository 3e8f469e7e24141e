package com.milavan.wireless.im.message.revoke;

import com.milavan.wireless.im.message.Message;

/**
 * Takes back a sent message; the listener hears whether it was revoked.
 */
public interface MessageRevoker {

    void revoke(Message message, MessageRevokeListener listener);
}
