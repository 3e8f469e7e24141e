package com.milavan.wireless.im.message.rpc;

import com.milavan.wireless.im.message.Message;

public interface SendRPCListener {
    /** The message as the service took it: with its msgId and local key. */
    void onSuccess(Message message);

    void onError(String retCode, String retMsg);
}
