/*
 * Revokes a sent message through a remote call, deletes the local copy when the revoke succeeds,
 * and then reports the result to the caller's listener. A revoke is sent only when the message has
 * a nonzero msgId and a revoke RPC is set. Otherwise the listener, if given, is told at once that
 * the revoke failed. The RPC callbacks carry the store deletion and the listener call, so the
 * caller learns the outcome asynchronously.
 */
package com.milavan.wireless.im.message.revoke;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.orm.MessageStore;
import com.milavan.wireless.im.message.rpc.MessageRevokeRPC;

public class MessageRevokerImpl implements MessageRevoker {

    /**
     * When this holds an IpChange, each method here hands its call to it through ipc$dispatch with
     * a key and its arguments instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private MessageRevokeRPC revokeRPC;
    private MessageStore messageStore;

    public MessageRevokerImpl(MessageStore messageStore, MessageRevokeRPC revokeRPC) {
        this.messageStore = messageStore;
        this.revokeRPC = revokeRPC;
    }

    @Override
    public void revoke(final Message message, final MessageRevokeListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A msgId of 0 means the message has no server id, so no revoke is attempted and the
            // caller gets onRevoke(false) with the original message.
            if (message.getMsgId() != 0 && revokeRPC != null) {
                revokeRPC.revoke(message, new MessageRevokeRPC.RevokeRPCListener() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onSuccess(boolean success, Message modifiedMessage) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            if (success) {
                                // Only a successful revoke deletes anything, and it deletes the
                                // message the RPC passes back rather than the one passed in.
                                messageStore.delete(modifiedMessage);
                            }
                            if (listener != null) {
                                listener.onRevoke(success, modifiedMessage);
                            }
                            return;
                        }
                        ipChange.ipc$dispatch("8a12757c", new Object[]{this, new Boolean(success), modifiedMessage});
                    }

                    @Override
                    public void onError(String code, String reason) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            if (listener != null) {
                                // The error code and reason are dropped; the listener sees only a
                                // false result with the original message.
                                listener.onRevoke(false, message);
                            }
                        } else {
                            ipChange.ipc$dispatch("97d08c84", new Object[]{this, code, reason});
                        }
                    }
                });
                return;
            } else if (listener != null) {
                listener.onRevoke(false, message);
                return;
            } else {
                return;
            }
        }
        ipChange.ipc$dispatch("7b0eaa04", new Object[]{this, message, listener});
    }
}
