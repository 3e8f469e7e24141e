package com.milavan.wireless.im.message;

import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.message.load.LocalMessageLoader;
import com.milavan.wireless.im.message.load.MessageLoader;
import com.milavan.wireless.im.message.orm.MessageStore;
import com.milavan.wireless.im.message.read.MessageReader;
import com.milavan.wireless.im.message.read.RPCMessageReader;
import com.milavan.wireless.im.message.rpc.MessageReadRPC;
import com.milavan.wireless.im.module.rpc.IRPCModule;
import com.milavan.wireless.im.support.Supplier;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The engine's message service: keeps the messages being sent, by their local unique key, and
 * hands out the loader over the messages kept on this device and the reader that reports reads.
 */
public class MessageServiceImpl implements MessageService {
    private final Map<String, Message> sendingMessages = new ConcurrentHashMap<>();
    private final MessageStore messageStore = new MessageStore();

    @Override
    public void clearSendingMessage() {
        sendingMessages.clear();
    }

    @Override
    public MessageLoader createMessageLoader() {
        return new LocalMessageLoader(messageStore);
    }

    @Override
    public MessageReader createMessageReader() {
        return new RPCMessageReader(new Supplier<MessageReadRPC>() {
            @Override
            public MessageReadRPC get() {
                IRPCModule rpcModule = IMServiceEngine.getInstance().getRpcModule();
                return rpcModule == null ? null : rpcModule.buildMessageReader().get();
            }
        });
    }
}
