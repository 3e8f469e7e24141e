/*
 * Marks a conversation as read by sending a ConversationReadRequest through the inherited mtop
 * utility, then handles the outcome as event-bus callbacks. A null or empty id sends nothing. A
 * ConversationReadResponse event or an MtopErrorEvent is logged, and then the instance unregisters
 * from mEventBus, so it gets no further events.
 */
package com.milavan.wireless.im.gg.conversation.read;

import android.text.TextUtils;
import android.util.Log;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.im.conversation.rpc.ConversationReadRPC;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class MtopConversationReadRPC extends BaseAPI implements ConversationReadRPC {

    private static final String TAG = MtopConversationReadRPC.class.getSimpleName();

    @Override
    public void read(String conversationId, long messageId) {
        if (!TextUtils.isEmpty(conversationId)) {
            ConversationReadRequest request = new ConversationReadRequest();
            request.setConversationId(conversationId);
            mMtopUtil.request(request, getRequestType(), ConversationReadResponse.class);
        }
    }

    public void onEvent(ConversationReadResponse ignored) {
        Log.i(TAG, "Succeeded to mark conversation as read");
        dispose();
    }

    public void onEvent(MtopErrorEvent ignored) {
        Log.e(TAG, "Failed to mark conversation as read");
        dispose();
    }

    private void dispose() {
        mEventBus.unregister(this);
    }

    @Override
    protected int getRequestType() {
        // Uses the enum position of API_CONVERSATION_READ, so reordering ECNMtopRequestType
        // changes the number sent here.
        return ECNMtopRequestType.API_CONVERSATION_READ.ordinal();
    }
}
