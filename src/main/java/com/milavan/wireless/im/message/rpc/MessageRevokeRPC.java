package com.milavan.wireless.im.message.rpc;

import com.milavan.wireless.im.message.Message;

/**
 * Asks the message service to take back (recall) a sent message.
 */
public interface MessageRevokeRPC {

    interface RevokeRPCListener {
        /** success: whether the service took it back; the message with the id the service gave. */
        void onSuccess(boolean success, Message message);

        void onError(String retCode, String retMsg);
    }

    void revoke(Message message, RevokeRPCListener listener);
}
