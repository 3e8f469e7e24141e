/*
 * Loads a page of session messages over MTOP and hands the result to a LoadRPCListener. load
 * stores the listener and sends the request. The reply comes back through onEvent, either as a
 * MessageLoadResponse or as an MtopErrorEvent of this request type. Either path calls the listener
 * if one is set and then unregisters this object from the event bus.
 */
package com.milavan.wireless.im.gg.message.load;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.im.message.rpc.LoadRPCListener;
import com.milavan.wireless.im.message.rpc.MessageLoaderRPC;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class MtopMessageLoadRPC extends BaseAPI implements MessageLoaderRPC {

    private LoadRPCListener listener;

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_MESSAGE_SERVICE.ordinal();
    }

    @Override
    public void load(long sessionId, long index, int limit, LoadRPCListener listener) {
        MessageLoadRequest request = new MessageLoadRequest();
        request.setSessionId(sessionId);
        request.setStartIndex(index);
        request.setCount(limit);
        // Only one listener is held. A second load before the first reply replaces it, so the
        // earlier caller is not notified.
        this.listener = listener;
        mMtopUtil.send(request, getRequestType(), MessageLoadResponse.class);
    }

    public void onEvent(MessageLoadResponse event) {
        MessageLoadResponseData data = event.getData();
        if (listener != null) {
            // The whole page is converted into Message objects before the listener receives it.
            listener.onSuccess(data.getMessages());
        }
        // Unregistering after the callback stops any later bus events, including further
        // responses, from reaching this instance.
        dispose();
    }

    public void onEvent(MtopErrorEvent error) {
        if (error.getRequestType() == getRequestType()) {
            if (listener != null) {
                listener.onError(error.getRetCode(), error.getRetMsg());
            }
            // Only an error of this request type ends the wait; other APIs' errors are ignored.
            dispose();
        }
    }

    private void dispose() {
        mEventBus.unregister(this);
    }


}
