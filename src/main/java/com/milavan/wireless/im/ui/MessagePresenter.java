/*
 * Bridges a chat screen's view to the messaging and conversation services, building and sending
 * each kind of outgoing message and passing incoming or updated messages back to the view. The
 * expected order of calls is constructor, setSessionContext, onCreate, then onResume/onPause as
 * the screen shows and hides, and finally onDestroy. A session id of 0 means no session exists
 * yet; the first successful send adopts the session id carried by the sent message and moves the
 * receive listener onto it. Read receipts for non-audio messages are queued and sent only while
 * the screen is showing. When the static $ipChange hook is set, each method hands its call to that
 * hook and skips its own body.
 */
package com.milavan.wireless.im.ui;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.contact.Contact;
import com.milavan.wireless.im.conversation.Conversation;
import com.milavan.wireless.im.conversation.ConversationService;
import com.milavan.wireless.im.conversation.load.GroupInfoLoader;
import com.milavan.wireless.im.data.MsgDisplayType;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.MessageService;
import com.milavan.wireless.im.message.MessageType;
import com.milavan.wireless.im.message.creator.BaseMessageCreator;
import com.milavan.wireless.im.message.creator.MessageCreatePipeline;
import com.milavan.wireless.im.message.creator.MessageCreator;
import com.milavan.wireless.im.message.creator.MessageCreatorFactory;
import com.milavan.wireless.im.message.load.MessageLoader;
import com.milavan.wireless.im.message.read.MessageReader;
import com.milavan.wireless.im.message.receiver.MessageReceiveListener;
import com.milavan.wireless.im.message.send.MessageSendListener;
import com.milavan.wireless.im.message.send.MessageSender;
import com.milavan.wireless.im.module.media.PlayingAudioMessage;
import com.milavan.wireless.im.support.Func;
import com.milavan.wireless.im.support.Predicate;
import com.milavan.wireless.im.support.Queryable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessagePresenter implements MessageContract.Presenter, MessageReSendProxy, MessageReadProxy, MessageSendProxy {
    public static transient volatile IpChange $ipChange;
    private ConversationService conversationService;
    /**
     * Zero until a session is known; loading is skipped at 0, and the send listener replaces 0
     * with the sent message's session id.
     */
    private long currentSessionId;
    private GroupInfoLoader groupInfoLoader;
    /**
     * Gates flushing of queued read receipts; true between onResume and onPause, false after
     * construction.
     */
    private boolean isActivityShowing;
    private MessageLoader messageLoader;
    private MessageReader messageReader;
    private MessageSender messageSender;
    private MessageService messageService;
    /**
     * Non-audio messages waiting to be reported as read; filled by readMessages and emptied by
     * sendMessageRead or onDestroy.
     */
    private CopyOnWriteArrayList<Message> needSetReadMessage;
    private OnFirstSendListener onFirstSendListener;
    private Contact receiverInfo;
    /**
     * Registered with the message service under currentSessionId, so the view only hears about the
     * current session once that id is set.
     */
    private MessageReceiveListener messageReceiveListener = new MessageReceiveListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onNewMessage(List<Message> messageList) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("3fc55dfe", new Object[]{this, messageList});
            } else if (messageList != null && messageList.size() > 0) {
                List<Message> tempList = new ArrayList<>();
                tempList.addAll(messageList);
                if (tempList.size() > 0) {
                    // Incoming messages are appended through moreMessages with true, while older
                    // pages from loadMoreMessagesBySessionId use false.
                    MessagePresenter.this.view.moreMessages(true, messageList);
                }
            }
        }

        @Override
        public void onUpdateMessage(List<Message> messages) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("24ed3d57", new Object[]{this, messages});
            } else if (messages != null && messages.size() > 0) {
                // Updates of messages already shown go to markMsgStatus rather than adding rows.
                MessagePresenter.this.view.markMsgStatus(messages);
            }
        }
    };
    private MessageSendListener messageSendListener = new MessageSendListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onStart(Message message) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("d95025b", new Object[]{this, message});
                return;
            }
            MessagePresenter.this.view.onMessageStartSend(message);
        }

        @Override
        public void onProgress(Message message, int all, float progress) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("2d16e62f", new Object[]{this, message, new Integer(all), new Float(progress)});
            }
        }

        @Override
        public void onSuccess(Message message) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("a97a649a", new Object[]{this, message});
                return;
            }
            // First message of a new session: listen on the session id assigned by the server
            if (MessagePresenter.this.currentSessionId == 0) {
                // The listener added in onCreate was keyed by id 0, so it is removed before
                // re-registering under the new id; otherwise the old registration would remain
                // under 0. Once the id is non-zero, later successes skip this block.
                MessagePresenter.this.messageService.removeMessageReceiveListener(MessagePresenter.this.currentSessionId);
                MessagePresenter.this.currentSessionId = message.getSessionId();
                MessagePresenter.this.messageService.addMessageReceiveListener(MessagePresenter.this.currentSessionId, MessagePresenter.this.messageReceiveListener);
                if (MessagePresenter.this.onFirstSendListener != null) {
                    // Lets the owner learn the new session id, for example to store it for later
                    // visits.
                    MessagePresenter.this.onFirstSendListener.onSuccessSend(MessagePresenter.this.currentSessionId);
                }
            }
            MessagePresenter.this.view.onMessageSendSuccess(message);
        }

        @Override
        public void onError(Message message, String code, String info) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("793bc909", new Object[]{this, message, code, info});
                return;
            }
            MessagePresenter.this.view.onMessageSendFail(message, code, info);
        }
    };
    private MessageContract.View view;

    /**
     * Optional; when unset, the first send still switches the session but nobody outside is told.
     */
    public void setOnFirstSendListener(OnFirstSendListener onFirstSendListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c428c60c", new Object[]{this, onFirstSendListener});
        } else {
            this.onFirstSendListener = onFirstSendListener;
        }
    }

    public MessagePresenter(MessageContract.View view) {
        this.isActivityShowing = false;
        this.needSetReadMessage = new CopyOnWriteArrayList<>();
        this.view = view;
    }

    @Override
    public void setSessionContext(long sessionId, Contact receiver) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2d4b54f1", new Object[]{this, new Long(sessionId), receiver});
            return;
        }
        this.currentSessionId = sessionId;
        this.receiverInfo = receiver;
    }

    @Override
    public void loadMessagesBySessionId(int size) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6d02c454", new Object[]{this, new Integer(size)});
        } else if (this.currentSessionId != 0) {
            List<Message> messages = this.messageLoader.queryMessage(this.currentSessionId, 0L, size);
            this.view.bindList(messages);
        }
    }

    @Override
    public void loadMoreMessagesBySessionId(long lastId, int size) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("567b5eb9", new Object[]{this, new Long(lastId), new Integer(size)});
        } else if (this.currentSessionId != 0) {
            List<Message> messages = this.messageLoader.queryMessage(this.currentSessionId, lastId, size);
            this.view.moreMessages(false, messages);
        }
    }

    @Override
    public void readMessages(List<Message> ms) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9f38577a", new Object[]{this, ms});
        } else if (ms != null && ms.size() > 0) {
            this.needSetReadMessage.addAll(Queryable.select(ms, new Predicate<Message>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean is(Message message) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        return ((Boolean) ipChange2.ipc$dispatch("41fe6a58", new Object[]{this, message})).booleanValue();
                    }
                    return !MessageType.isEquals(message.getMsgType(), MessageType.AUDIO);
                }
            }));
            if (this.isActivityShowing) {
                sendMessageRead();
            }
        }
    }

    /**
     * The reader receives the queue itself, and clear runs afterwards, so the queued messages are
     * reported before being dropped. This is also called from onResume even when the queue is
     * empty.
     */
    private void sendMessageRead() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("777f779c", new Object[]{this});
            return;
        }
        this.messageReader.read(this.currentSessionId, this.needSetReadMessage);
        this.needSetReadMessage.clear();
    }

    @Override
    public void readMessage(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ca25894d", new Object[]{this, message});
            return;
        }
        List<Message> list = new ArrayList<>();
        list.add(message);
        this.messageReader.read(this.currentSessionId, list);
    }

    @Override
    public void sendTextMessage(CharSequence text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("95dd2e9d", new Object[]{this, text});
            return;
        }
        MessageCreator creator = this.messageService.buildTextMessageCreator(this.receiverInfo, this.currentSessionId, text);
        this.messageSender.send(creator.get(), this.messageSendListener);
        this.view.cleanTextInput();
    }

    @Override
    public void sendAtMessage(List<Contact> at, CharSequence text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b0a593c8", new Object[]{this, at, text});
            return;
        }
        // A contact with user id -1 stands for "@all"
        boolean existAtAll = Queryable.exist(at, new Predicate<Contact>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean is(Contact contact) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    return ((Boolean) ipChange2.ipc$dispatch("d369a5e6", new Object[]{this, contact})).booleanValue();
                }
                return contact.getCnUserId().longValue() == -1;
            }
        });
        // A fresh empty list is used in the "@all" case so the creator always receives a non-null
        // list.
        List<Long> userIds = existAtAll ? new ArrayList<>() : Queryable.each(at, new Func<Contact, Long>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public Long map(Contact contact) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    return (Long) ipChange2.ipc$dispatch("7eca8425", new Object[]{this, contact});
                }
                return contact.getCnUserId();
            }
        });
        MessageCreator creator = this.messageService.buildAtMessageCreator(this.receiverInfo, this.currentSessionId, existAtAll, userIds, text);
        this.messageSender.send(creator.get(), this.messageSendListener);
        this.view.cleanTextInput();
    }

    @Override
    public void sendImageMessage(String path, int width, int height, String property) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3fcb0f", new Object[]{this, path, new Integer(width), new Integer(height), property});
            return;
        }
        MessageCreator messageCreator = this.messageService.buildImageMessageCreator(this.receiverInfo, this.currentSessionId, path, width, height, property);
        this.messageSender.send(messageCreator.get(), this.messageSendListener);
    }

    @Override
    public void sendAudioMessage(String name, String path, long length) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("74abad30", new Object[]{this, name, path, new Long(length)});
            return;
        }
        MessageCreator messageCreator = this.messageService.buildAudioMessageCreator(this.receiverInfo, this.currentSessionId, name, path, length, "");
        this.messageSender.send(messageCreator.get(), this.messageSendListener);
    }

    @Override
    public void sendNavCard(MsgDisplayType type, String title, String otherName, Map<String, String> property) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f49ac87f", new Object[]{this, type, title, otherName, property});
            return;
        }
        MessageCreator messageCreator = this.messageService.buildNavMsgCreator(this.receiverInfo, this.currentSessionId, title, otherName, property);
        Message message = messageCreator.get();
        message.setMsgDisplayType(type);
        this.messageSender.send(message, this.messageSendListener);
    }

    @Override
    public void sendRedPacket(long redPacketId, String blessing) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("7ba4bab6", new Object[]{this, new Long(redPacketId), blessing});
            return;
        }
        MessageCreator messageCreator = this.messageService.buildRedPacketCreator(this.receiverInfo, this.currentSessionId, redPacketId, blessing);
        this.messageSender.send(messageCreator.get(), this.messageSendListener);
    }

    @Override
    public void reSendMessage(Message message, MessageSendListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f1fb479a", new Object[]{this, message, listener});
        } else {
            this.messageSender.send(message, listener);
        }
    }

    @Override
    public void sendMessage(MessageCreatorFactory factory) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("46274c64", new Object[]{this, factory});
            return;
        }
        MessageCreator creator = factory.fetch(this.currentSessionId, this.receiverInfo);
        if (creator instanceof BaseMessageCreator) {
            MessageCreatePipeline messageCreatePipeline = IMServiceEngine.getInstance().getMessageService().getMessageCreatePipeline();
            ((BaseMessageCreator) creator).setPipeline(messageCreatePipeline);
        }
        this.messageSender.send(creator.get(), this.messageSendListener);
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        // Tear-down for the screen. The receive listener is removed under the current id, which
        // after a first send is the adopted session id rather than 0. Audio playback is stopped
        // and playing-audio state is cleared. Queued read receipts are discarded without being
        // sent.
        this.messageSender.unregisterListener();
        this.messageService.removeMessageReceiveListener(this.currentSessionId);
        IMServiceEngine.getInstance().getMediaPlayerModule().stop();
        PlayingAudioMessage.getInstance().clear();
        this.needSetReadMessage.clear();
        if (this.groupInfoLoader != null) {
            this.groupInfoLoader.cancel();
        }
    }

    @Override
    public void onCreate(MessageService messageService, ConversationService conversationService) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8789b93e", new Object[]{this, messageService, conversationService});
            return;
        }
        this.messageService = messageService;
        this.conversationService = conversationService;
        this.messageReader = this.messageService.createMessageReader();
        this.messageSender = this.messageService.messageSender();
        this.messageLoader = this.messageService.createMessageLoader();
        this.messageService.addMessageReceiveListener(this.currentSessionId, this.messageReceiveListener);
        if (this.currentSessionId != 0) {
            // The conversation is fetched for the unread tip before the conversation is marked
            // read below.
            Conversation conversation = conversationService.createLoader().queryConversation(this.currentSessionId + "");
            this.view.onUnreadTipView(conversation);
            this.conversationService.createReader().read(String.valueOf(this.currentSessionId));
            this.conversationService.loadConversationSetting(String.valueOf(this.currentSessionId));
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }
        this.isActivityShowing = true;
        // Queued receipts are flushed here only after isActivityShowing is set.
        sendMessageRead();
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2f87fc5e", new Object[]{this});
        } else {
            // Only the flag changes, so readMessages keeps queuing receipts until the next
            // onResume, or until onDestroy drops them.
            this.isActivityShowing = false;
        }
    }
}
