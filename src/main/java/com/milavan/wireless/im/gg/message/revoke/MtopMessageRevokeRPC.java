/*
 * Sends a withdraw request for one message and reports the outcome to a listener. revoke keeps the
 * listener and message in fields and then issues the request. The reply arrives from the event bus
 * through one of the onEvent overloads, and each overload unregisters this object once it has
 * handled the reply.
 */
package com.milavan.wireless.im.gg.message.revoke;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.rpc.MessageRevokeRPC;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class MtopMessageRevokeRPC extends BaseAPI implements MessageRevokeRPC {

    private MessageRevokeRPC.RevokeRPCListener listener;
    private Message currentMessage;

    @Override
    public void revoke(Message message, MessageRevokeRPC.RevokeRPCListener l) {
        this.listener = l;
        this.currentMessage = message;
        MessageRevokeRequest request = new MessageRevokeRequest();
        request.setMsgId(message.getMsgId());
        request.setSessionId(message.getSessionId());
        mMtopUtil.request(request, getRequestType(), MessageRevokeResponse.class);
    }

    public void onEvent(MessageRevokeResponse event) {
        MessageRevokeResponseData responseData = event.getData();
        if (listener != null) {
            // The Message passed to revoke is updated in place with the id from the server before
            // it reaches the listener.
            currentMessage.setMsgId(responseData.msgId);
            listener.onSuccess(responseData.cancelResult, currentMessage);
        }
        dispose();
    }

    public void onEvent(MtopErrorEvent mtopErrorEvent) {
        // Error events of another request type are not passed to the listener, but the object
        // still unregisters.
        if (mtopErrorEvent.getRequestType() == getRequestType()) {
            if (listener != null) {
                listener.onError(mtopErrorEvent.getRetCode(), mtopErrorEvent.getRetMsg());
            }
        }
        dispose();
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_MESSAGE_SERVICE.ordinal();
    }

    private void dispose() {
        mEventBus.unregister(this);
    }
}
