/*
 * Sends one chat message over MTOP and reports the result to a SendRPCListener. send stores the
 * message and listener, copies the message fields into a MessageSendRequest and issues it. The
 * reply comes back from the event bus through an onEvent overload. Success, error and cancel each
 * end by unregistering this object.
 */
package com.milavan.wireless.im.gg.message.send;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.rpc.MessageSendRPC;
import com.milavan.wireless.im.message.rpc.SendRPCListener;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class MtopMessageSendRPC extends BaseAPI implements MessageSendRPC {

    private SendRPCListener listener;
    private Message message;

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_MESSAGE_SERVICE.ordinal();
    }

    @Override
    public void send(Message message, SendRPCListener l) {
        this.message = message;
        this.listener = l;
        MessageSendRequest request = new MessageSendRequest();
        request.setClientUniqueKey(message.getLocalUniqueKey());
        request.setSessId(message.getSessionId());
        request.setReceiverId(message.getReceiverUserId());
        request.setType(message.getMsgType().getText());
        request.setContent(message.getContent());
        // This passes the same ordinal that getRequestType returns, and the error handler compares
        // against that value.
        mMtopUtil.request(request, ECNMtopRequestType.API_MESSAGE_SERVICE.ordinal(), MessageSendResponse.class);
    }

    public void onEvent(MessageSendResponse event) {
        MessageSendResponseData responseData = event.getData();
        // The server's message id and client key are written into the Message that was passed to
        // send, so the listener receives it already updated.
        message.setMsgId(responseData.msgId);
        message.setLocalUniqueKey(responseData.clientUniqueKey);
        if (listener != null) {
            listener.onSuccess(message);
        }
        dispose();
    }

    public void onEvent(MtopErrorEvent mtopErrorEvent) {
        if (mtopErrorEvent.getRequestType() == getRequestType()) {
            if (listener != null) {
                listener.onError(mtopErrorEvent.getRetCode(), mtopErrorEvent.getRetMsg());
            }
        }
        dispose();
    }

    @Override
    public void cancel() {
        dispose();
    }

    private void dispose() {
        this.mEventBus.unregister(this);
    }
}
