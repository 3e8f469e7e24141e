package com.milavan.wireless.im.message.rpc;

import com.milavan.wireless.im.message.Message;

import java.util.List;

public interface LoadRPCListener {
    void onSuccess(List<Message> messages);

    void onError(String retCode, String retMsg);
}
