/*
 * Tells the server which messages in a session were read and reports the outcome to a
 * ReadRPCListener. read stores the ids and the listener, joins the ids into one bracketed string
 * and sends the request. The response handler passes the stored ids to onSuccess. The error
 * handler passes the error code and message to onError. Both handlers then unregister from the
 * event bus.
 */
package com.milavan.wireless.im.gg.message.read;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.im.message.rpc.MessageReadRPC;
import com.milavan.wireless.im.message.rpc.ReadRPCListener;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import java.util.List;

public class MtopMessageReadRPC extends BaseAPI implements MessageReadRPC {

    private List<Long> msgIds;
    private ReadRPCListener listener;

    @Override
    public void read(long sessionId, List<Long> msgIds, ReadRPCListener listener) {
        // A null or empty list sends nothing and never calls the listener.
        if ((msgIds != null) && !msgIds.isEmpty()) {
            // Kept so onSuccess can report exactly the ids that were sent, because the response
            // payload has no fields.
            this.msgIds = msgIds;
            this.listener = listener;
            SendMessageReadRequest req = new SendMessageReadRequest();
            req.setSessionId(sessionId);
            String argMsgIds = this.makeMsgIdsArg(msgIds);
            req.setMsgIds(argMsgIds);
            this.mMtopUtil.request(req, this.getRequestType(), SendMessageReadResponse.class);
        }
    }

    public void onEvent(SendMessageReadResponse response) {
        if (this.listener != null) {
            // Success is reported whenever the response event arrives, without looking at its
            // contents.
            this.listener.onSuccess(this.msgIds);
        }

        this.dispose();
    }

    /**
     * Passes the error code and message of this request type through, then stops receiving
     * events; other APIs' errors are ignored.
     */
    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == this.getRequestType()) {
            if (this.listener != null) {
                this.listener.onError(event.getRetCode(), event.getRetMsg());
            }

            this.dispose();
        }
    }

    // Formats the ids as a JSON-style array, e.g. "[1,2,3]"
    private String makeMsgIdsArg(List<Long> msgIds) {
        StringBuilder b = new StringBuilder();
        b.append("[");

        // A comma goes before every element except the first, so a single id 5 gives "[5]" with no
        // trailing comma.
        for(int i = 0; i < msgIds.size(); ++i) {
            if(i != 0) {
                b.append(',');
            }

            b.append(msgIds.get(i));
        }

        b.append("]");
        return b.toString();
    }

    private void dispose() {
        this.mEventBus.unregister(this);
    }

    @Override
    protected int getRequestType() {
        // The same value is used to send the request and to match error events in onEvent.
        return ECNMtopRequestType.API_MESSAGE_READ.ordinal();
    }
}
