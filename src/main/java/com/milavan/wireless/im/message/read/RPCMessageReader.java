package com.milavan.wireless.im.message.read;

import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.rpc.MessageReadRPC;
import com.milavan.wireless.im.message.rpc.ReadRPCListener;
import com.milavan.wireless.im.support.Supplier;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports read messages through the read RPC. Messages the server has given no id yet are not
 * reported.
 */
public class RPCMessageReader implements MessageReader {
    private final Supplier<MessageReadRPC> readRPC;

    public RPCMessageReader(Supplier<MessageReadRPC> readRPC) {
        this.readRPC = readRPC;
    }

    @Override
    public void read(long sessionId, List<Message> messages) {
        List<Long> msgIds = new ArrayList<>();
        for (Message message : messages) {
            if (message != null && message.getMsgId() != null) {
                msgIds.add(message.getMsgId());
            }
        }
        MessageReadRPC rpc = readRPC.get();
        if (msgIds.isEmpty() || rpc == null) {
            return;
        }
        rpc.read(sessionId, msgIds, new ReadRPCListener() {
            @Override
            public void onSuccess(List<Long> readIds) {
            }

            @Override
            public void onError(String retCode, String retMsg) {
            }
        });
    }
}
