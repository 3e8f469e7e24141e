package com.milavan.wireless.im.message;

import com.milavan.wireless.im.contact.Contact;
import com.milavan.wireless.im.conversation.Conversation;
import com.milavan.wireless.im.conversation.ConversationService;
import com.milavan.wireless.im.conversation.orm.ConversationStore;
import com.milavan.wireless.im.message.creator.AtMessageContent;
import com.milavan.wireless.im.message.creator.AudioMessageContent;
import com.milavan.wireless.im.message.creator.BaseMessageCreator;
import com.milavan.wireless.im.message.creator.ImageMessageContent;
import com.milavan.wireless.im.message.creator.MessageCreatePipeline;
import com.milavan.wireless.im.message.creator.MessageCreator;
import com.milavan.wireless.im.message.creator.NavMessageContent;
import com.milavan.wireless.im.message.creator.RedPacketMessageContent;
import com.milavan.wireless.im.message.creator.TextMessageContent;
import com.milavan.wireless.im.message.receiver.MessageReceiveListener;
import com.milavan.wireless.im.message.revoke.MessageRevoker;
import com.milavan.wireless.im.message.rpc.LoadRPCListener;
import com.milavan.wireless.im.message.rpc.MessageLoaderRPC;
import com.milavan.wireless.im.message.rpc.MessageRevokeRPC;
import com.milavan.wireless.im.message.rpc.MessageSendRPC;
import com.milavan.wireless.im.message.send.AudioMessageSender;
import com.milavan.wireless.im.message.send.BaseMessageSender;
import com.milavan.wireless.im.message.send.MessageSendListener;
import com.milavan.wireless.im.message.send.MessageSender;
import com.milavan.wireless.im.support.L;
import com.milavan.wireless.im.message.revoke.MessageRevokerImpl;

import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.message.load.LocalMessageLoader;
import com.milavan.wireless.im.message.load.MessageLoader;
import com.milavan.wireless.im.message.orm.MessageStore;
import com.milavan.wireless.im.message.read.MessageReader;
import com.milavan.wireless.im.message.read.RPCMessageReader;
import com.milavan.wireless.im.message.rpc.MessageReadRPC;
import com.milavan.wireless.im.module.rpc.IRPCModule;
import com.milavan.wireless.im.support.Supplier;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The engine's message service: keeps the messages being sent, by their local unique key, and
 * hands out the loader over the messages kept on this device (the service's newest page joins
 * them, and their session's conversation in the engine's conversation store takes them) and the
 * reader that reports reads.
 */
public class MessageServiceImpl implements MessageService {
    private final Map<String, Message> sendingMessages = new ConcurrentHashMap<>();
    private final MessageStore messageStore = new MessageStore();
    private final Map<Long, MessageReceiveListener> receiveListeners = new ConcurrentHashMap<>();
    private final List<MessageCreatePipeline> pipelines = new CopyOnWriteArrayList<>();

    @Override
    public void clearSendingMessage() {
        sendingMessages.clear();
    }

    @Override
    public MessageLoader createMessageLoader() {
        return new LocalMessageLoader(messageStore) {
            @Override
            public List<Message> queryMessage(final long sessionId, long startTime, int size) {
                List<Message> messages = super.queryMessage(sessionId, startTime, size);
                IRPCModule rpcModule = IMServiceEngine.getInstance().getRpcModule();
                Supplier<MessageLoaderRPC> rpc = rpcModule == null ? null : rpcModule.buildMessageLoader();
                // The newest page is also asked of the service; what it holds that this device
                // does not is kept and handed to the session's receive listener.
                if (startTime == 0 && rpc != null) {
                    rpc.get().load(sessionId, 0, size, new LoadRPCListener() {
                        @Override
                        public void onSuccess(List<Message> loaded) {
                            receive(sessionId, loaded);
                        }

                        @Override
                        public void onError(String retCode, String retMsg) {
                        }
                    });
                }
                return messages;
            }
        };
    }

    private void receive(long sessionId, List<Message> loaded) {
        List<Message> received = new ArrayList<>();
        for (Message message : loaded) {
            if (messageStore.queryByLocalKey(message.getLocalUniqueKey()) == null) {
                received.add(messageStore.insert(message));
            }
        }
        if (!received.isEmpty()) {
            keepConversation(sessionId, received);
        }
        MessageReceiveListener listener = receiveListeners.get(sessionId);
        if (listener != null && !received.isEmpty()) {
            listener.onNewMessage(received);
        }
    }

    /**
     * The session's conversation shows the last received message, and counts the received ones
     * the signed-in user did not send that are still unread.
     */
    private void keepConversation(long sessionId, List<Message> received) {
        ConversationService conversations = IMServiceEngine.getInstance().getConversationService();
        Conversation conversation = conversations.createLoader().queryConversation(String.valueOf(sessionId));
        Message last = received.get(received.size() - 1);
        if (conversation == null) {
            conversation = new Conversation();
            conversation.setConversationId(String.valueOf(sessionId));
            conversation.setGmtCreate(received.get(0).getGmtCreate());
        }
        TextMessageContent content = last.getMessageContent(TextMessageContent.class);
        conversation.setSummary(content == null ? null : content.getText());
        conversation.setShowTime(last.getGmtCreate());
        conversation.setGmtModified(last.getGmtCreate());
        for (Message message : received) {
            if (!message.isMsgSender() && message.getStatus() == MessageStatus.UNREAD) {
                conversation.setUnReadCount(conversation.getUnReadCount() + 1);
            }
        }
        conversations.save(conversation);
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

    @Override
    public MessageRevoker createMessageRevoker() {
        IRPCModule rpcModule = IMServiceEngine.getInstance().getRpcModule();
        Supplier<MessageRevokeRPC> rpc = rpcModule == null ? null : rpcModule.buildMessageRevoke();
        return new MessageRevokerImpl(messageStore, rpc == null ? null : rpc.get());
    }

    @Override
    public void addMessageReceiveListener(long sessionId, MessageReceiveListener listener) {
        receiveListeners.put(sessionId, listener);
    }

    @Override
    public void removeMessageReceiveListener(long sessionId) {
        receiveListeners.remove(sessionId);
    }

    @Override
    public MessageSender messageSender() {
        Supplier<MessageSendRPC> sendRPC = new Supplier<MessageSendRPC>() {
            @Override
            public MessageSendRPC get() {
                IRPCModule rpcModule = IMServiceEngine.getInstance().getRpcModule();
                Supplier<MessageSendRPC> rpc = rpcModule == null ? null : rpcModule.buildMessageSender();
                return rpc == null ? null : rpc.get();
            }
        };
        L log = IMServiceEngine.getInstance().getLog();
        ConversationStore conversationStore = IMServiceEngine.getInstance().getConversationService().getConversationStore();
        final BaseMessageSender sender = new BaseMessageSender(sendRPC, messageStore, conversationStore, log);
        final AudioMessageSender audioSender = new AudioMessageSender(sendRPC, messageStore, conversationStore,
                IMServiceEngine.getInstance().getFileUploadModule(), log);
        return new MessageSender() {
            @Override
            public void send(Message message, MessageSendListener listener) {
                if (message != null && MessageType.isEquals(message.getMsgType(), MessageType.AUDIO)) {
                    audioSender.send(message, listener);
                } else {
                    sender.send(message, listener);
                }
            }

            @Override
            public void unregisterListener() {
                sender.unregisterListener();
                audioSender.unregisterListener();
            }
        };
    }

    @Override
    public void addMessageCreatePipeline(MessageCreatePipeline pipeline) {
        pipelines.add(pipeline);
    }

    @Override
    public void removeMessageCreatePipeline(MessageCreatePipeline pipeline) {
        pipelines.remove(pipeline);
    }

    @Override
    public MessageCreatePipeline getMessageCreatePipeline() {
        return new MessageCreatePipeline() {
            @Override
            public Message apply(Message message) {
                for (MessageCreatePipeline pipeline : pipelines) {
                    message = pipeline.apply(message);
                }
                return message;
            }
        };
    }

    @Override
    public MessageCreator buildTextMessageCreator(Contact receiver, long sessionId, CharSequence text) {
        return creator(receiver, sessionId, MessageType.TEXT, new TextMessageContent(String.valueOf(text)));
    }

    @Override
    public MessageCreator buildAtMessageCreator(Contact receiver, long sessionId, boolean atAll, List<Long> userIds, CharSequence text) {
        return creator(receiver, sessionId, MessageType.AT, new AtMessageContent(String.valueOf(text), atAll, userIds));
    }

    @Override
    public MessageCreator buildImageMessageCreator(Contact receiver, long sessionId, String path, int width, int height, String property) {
        return creator(receiver, sessionId, MessageType.IMAGE, new ImageMessageContent(path, null, width, height, property));
    }

    @Override
    public MessageCreator buildAudioMessageCreator(Contact receiver, long sessionId, String name, String path, long length, String format) {
        return creator(receiver, sessionId, MessageType.AUDIO, new AudioMessageContent(path != null ? path : name, null, format, length));
    }

    @Override
    public MessageCreator buildNavMsgCreator(Contact receiver, long sessionId, String title, String otherName, Map<String, String> property) {
        return creator(receiver, sessionId, MessageType.NAVIGATION, new NavMessageContent(title, otherName, property));
    }

    @Override
    public MessageCreator buildRedPacketCreator(Contact receiver, long sessionId, long redPacketId, String blessing) {
        return creator(receiver, sessionId, MessageType.RED_PACKET, new RedPacketMessageContent(redPacketId, blessing));
    }

    private MessageCreator creator(Contact receiver, long sessionId, MessageType type, Object content) {
        BaseMessageCreator creator = new BaseMessageCreator(receiver, sessionId, type, content);
        creator.setPipeline(getMessageCreatePipeline());
        return creator;
    }
}
