/*
 * Sends red packet creation requests to the server and reports each outcome as a
 * RedPacketSendEvent on the event bus. createRedPacket builds a RedPacketSendRequest and issues it
 * under the request type from getRequestType. The response handler posts a success event holding
 * the data. The error handler posts a failure event only for errors tagged with that same type.
 * Callers share one instance obtained through getInstance.
 */
package com.milavan.wireless.im.gg.message.packet.send;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class MtopRedPacketSendAPI extends BaseAPI {

    private static MtopRedPacketSendAPI mInstance;

    private MtopRedPacketSendAPI() {

    }

    /**
     * Synchronized so that concurrent first calls still create just one instance.
     */
    public static synchronized MtopRedPacketSendAPI getInstance() {

        if (mInstance == null) {

            mInstance = new MtopRedPacketSendAPI();
        }

        return mInstance;
    }

    public void createRedPacket(int type, String amount, int size, Long sessionId, String receiverIdList, String memo) {

        RedPacketSendRequest request = new RedPacketSendRequest();
        request.setType(type);
        request.setAmount(amount);
        request.setSize(size);
        request.setReceiverIdList(receiverIdList);
        request.setMemo(memo);
        request.setSessionId(sessionId);
        mMtopUtil.request(request, getRequestType(), RedPacketSendResponse.class);
    }

    public void onEvent(RedPacketSendResponse response) {

        // A response without data is posted as a failed send event, so listeners still hear the
        // outcome.
        if (response == null || response.getData() == null) {

            mEventBus.post(new RedPacketSendEvent(false));
            return;
        }

        RedPacketSendEvent event = new RedPacketSendEvent(true);
        event.data = response.getData();
        mEventBus.post(event);
    }

    public void onEvent(MtopErrorEvent event) {

        // The error event carries a request type, so it is compared with this API's type before a
        // failure is reported.
        if (event.getRequestType() == getRequestType()) {

            mEventBus.post(new RedPacketSendEvent(false));
        }
    }

    @Override
    public int getRequestType() {

        // Identifies this API's requests, so onEvent(MtopErrorEvent) can match errors back to
        // them.
        return ECNMtopRequestType.API_RED_PACKET_CREATE.ordinal();
    }
}
