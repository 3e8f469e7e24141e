/*
 * Runs the send pipeline for a message. send stores the listener, inserts LOCAL or FLIGHT messages
 * that are not yet stored, marks FLIGHT messages as sending and calls onStart, then runs preSend
 * and sendToServer. When isAsync is true, preSend gets a callback, and the database update and
 * server send happen only once that callback calls done. Otherwise the one-argument preSend runs,
 * directly followed by sendToServer. sendToServer completes DISPLAY and LOCAL messages locally as
 * successes and sends every other type through an RPC taken from the supplier. On each outcome it
 * updates the status, the store, the SendingMessages registry and the listener. Subclasses adjust
 * the flow by overriding preSend, isAsync and postSendResult.
 */
package com.milavan.wireless.im.message.send;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.conversation.orm.ConversationStore;
import com.milavan.wireless.im.data.MsgDisplayType;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.MessageStatus;
import com.milavan.wireless.im.message.orm.MessageStore;
import com.milavan.wireless.im.message.rpc.MessageSendRPC;
import com.milavan.wireless.im.message.rpc.SendRPCListener;
import com.milavan.wireless.im.support.Action;
import com.milavan.wireless.im.support.L;
import com.milavan.wireless.im.support.Supplier;

public class BaseMessageSender implements MessageSender {

    /**
     * When this holds an IpChange, each method, including those of the anonymous callbacks,
     * forwards its call to it through ipc$dispatch instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "IM_MESSAGE_SEND";
    /**
     * Set by each send call and cleared by unregisterListener. One field serves all sends on this
     * instance, so a later send replaces the listener that earlier pending callbacks report to.
     */
    public MessageSendListener messageSendListener;
    public MessageStore messageStore;
    /**
     * get() is called once for each message that goes to the server, to obtain the RPC that sends
     * it.
     */
    public Supplier<MessageSendRPC> sendServiceCreator;
    public L log;
    public ConversationStore conversationStore;

    public BaseMessageSender(Supplier<MessageSendRPC> sendRPCCreator, MessageStore messageStore, ConversationStore store, L log) {
        this.sendServiceCreator = sendRPCCreator;
        this.messageStore = messageStore;
        this.conversationStore = store;
        this.log = log;
    }

    /**
     * Synchronous hook that send runs before sendToServer when isAsync is false; it is empty here.
     */
    public void preSend(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
        } else {
            ipChange.ipc$dispatch("d093fc53", new Object[]{this, message});
        }
    }

    public void preSend(Message message, Action<Message> action) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The default asynchronous hook continues at once with the same message.
            action.done(message);
        } else {
            ipChange.ipc$dispatch("ee5118e9", new Object[]{this, message, action});
        }
    }

    public void sendToServer(final Message readySendMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            log.i(TAG, "send message to server local unique key:" + readySendMessage.getLocalUniqueKey());
            // DISPLAY and LOCAL messages never reach the server: they are marked SEND_SUCCESS and
            // reported at once, and only LOCAL ones are written back, since updateDb ignores
            // DISPLAY.
            if (readySendMessage.getMsgDisplayType() == MsgDisplayType.DISPLAY || readySendMessage.getMsgDisplayType() == MsgDisplayType.LOCAL) {
                log.i(TAG, "send local message success,local unique key:" + readySendMessage.getLocalUniqueKey() + " msgId:" + readySendMessage.getMsgId());
                readySendMessage.setStatus(MessageStatus.SEND_SUCCESS);
                postSendResult(true, readySendMessage);
                if (readySendMessage.getMsgDisplayType() == MsgDisplayType.LOCAL) {
                    updateDb(readySendMessage);
                }
                // This removal runs for every finished send, although send puts only FLIGHT
                // messages into SendingMessages.
                SendingMessages.getInstance().deleteSendingMsg(readySendMessage.getLocalUniqueKey());
                if (messageSendListener != null) {
                    messageSendListener.onSuccess(readySendMessage);
                    return;
                }
                return;
            }
            this.sendServiceCreator.get().send(readySendMessage, new SendRPCListener() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(Message message) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        log.i(TAG, "send message success,local unique key:" + message.getLocalUniqueKey() + " msgId:" + message.getMsgId());
                        // The success path works on the message the RPC passes back, whereas the
                        // error path below works on readySendMessage.
                        message.setStatus(MessageStatus.SEND_SUCCESS);
                        postSendResult(true, message);
                        updateDb(message);
                        SendingMessages.getInstance().deleteSendingMsg(message.getLocalUniqueKey());
                        if (messageSendListener != null) {
                            messageSendListener.onSuccess(message);
                            return;
                        }
                        return;
                    }
                    ipChange.ipc$dispatch("a97a649a", new Object[]{this, message});
                }

                @Override
                public void onError(String code, String errorMsg) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        log.e(TAG, "send message error local unique key:" + readySendMessage.getLocalUniqueKey() + " code:" + code + " " + errorMsg);
                        readySendMessage.setStatus(MessageStatus.SEND_FAILED);
                        postSendResult(false, readySendMessage);
                        updateDb(readySendMessage);
                        SendingMessages.getInstance().deleteSendingMsg(readySendMessage.getLocalUniqueKey());
                        if (messageSendListener != null) {
                            messageSendListener.onError(readySendMessage, code, errorMsg);
                        }
                        // Each failed server send also records a click event with the statistics
                        // module under the conversation page name.
                        IMServiceEngine.getInstance().getStatisticsModule().ctrlClick("Page_CustomerInteraction_IMConversation", "Page_CustomerInteraction_IMConversation-failedtosend");
                        return;
                    }
                    ipChange.ipc$dispatch("97d08c84", new Object[]{this, code, errorMsg});
                }
            });
        } else {
            ipChange.ipc$dispatch("e86aa7b8", new Object[]{this, readySendMessage});
        }
    }

    private void updateDb(Message readySendMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // Only LOCAL and FLIGHT messages are persisted, the same types send inserts; any
                // Throwable from the store is logged and swallowed, so a storage failure does not
                // stop the result from being reported.
                if (readySendMessage.getMsgDisplayType() == MsgDisplayType.LOCAL || readySendMessage.getMsgDisplayType() == MsgDisplayType.FLIGHT) {
                    messageStore.update(readySendMessage);
                }
            } catch (Throwable e) {
                log.e(TAG, "update db is error");
            }
        } else {
            ipChange.ipc$dispatch("1be85b77", new Object[]{this, readySendMessage});
        }
    }

    @Override
    public void send(Message message, MessageSendListener messageSendListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (message == null) {
                log.w(TAG, "start send target message is null");
                return;
            }
            this.messageSendListener = messageSendListener;
            // Insertion happens only when no stored message has the same local unique key, so
            // resending a stored message reuses its row; the message that insert returns replaces
            // the argument for the rest of the send.
            if (messageStore.queryByLocalKey(message.getLocalUniqueKey()) == null && (message.getMsgDisplayType() == MsgDisplayType.LOCAL || message.getMsgDisplayType() == MsgDisplayType.FLIGHT)) {
                message = messageStore.insert(message);
            }
            if (message.getMsgDisplayType() == MsgDisplayType.FLIGHT) {
                // FLIGHT messages are registered by local unique key before preSend and stay
                // registered until a sendToServer callback removes them.
                SendingMessages.getInstance().putSendingMsg(message.getLocalUniqueKey());
            }
            if (this.messageSendListener != null) {
                this.messageSendListener.onStart(message);
            }
            if (isAsync()) {
                preSend(message, new Action<Message>() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void done(Message message) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // Writes back content that preSend changed, such as an uploaded URL,
                            // before the server send.
                            updateDb(message);
                            sendToServer(message);
                            return;
                        }
                        ipChange.ipc$dispatch("4973c2fc", new Object[]{this, message});
                    }
                });
                return;
            }
            // The synchronous path has no database update between preSend and sendToServer.
            preSend(message);
            sendToServer(message);
            return;
        }
        ipChange.ipc$dispatch("8c5ff3be", new Object[]{this, message, messageSendListener});
    }

    @Override
    public void unregisterListener() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Callbacks in this class that run after this skip the listener because each one
            // checks it for null.
            messageSendListener = null;
        } else {
            ipChange.ipc$dispatch("6a503d97", new Object[]{this});
        }
    }

    /**
     * The default false selects the synchronous path in send.
     */
    public boolean isAsync() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("e0622afd", new Object[]{this})).booleanValue();
    }

    /**
     * Hook called with the final status, before the store update and the listener calls; it is
     * empty here.
     */
    public void postSendResult(boolean isSuccess, Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
        } else {
            ipChange.ipc$dispatch("1ef8dd1d", new Object[]{this, new Boolean(isSuccess), message});
        }
    }
}
