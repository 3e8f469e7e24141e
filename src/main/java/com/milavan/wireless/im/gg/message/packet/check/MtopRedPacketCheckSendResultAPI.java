/*
 * Asks MTOP for a red packet's payment result by cluster id and turns the outcome into a
 * RedPacketCheckSendResultEvent on the event bus. checkPaymentResult fires the request, and the
 * bus later delivers either the response or an MtopErrorEvent to the matching onEvent. A success
 * event carries the response data, while a null response, null data or this request's error posts
 * a failed event.
 */
package com.milavan.wireless.im.gg.message.packet.check;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class MtopRedPacketCheckSendResultAPI extends BaseAPI {

    private static MtopRedPacketCheckSendResultAPI mInstance;

    private MtopRedPacketCheckSendResultAPI() {
    }

    /**
     * Creates the single instance lazily, and synchronized stops two concurrent first calls from
     * each building one.
     */
    public static synchronized MtopRedPacketCheckSendResultAPI getInstance() {
        if (mInstance == null) {
            mInstance = new MtopRedPacketCheckSendResultAPI();
        }
        return mInstance;
    }

    /**
     * clusterId must not be null, since it is unboxed into the request's primitive long.
     */
    public void checkPaymentResult(Long clusterId) {
        RedPacketCheckResultRequest redPacketRequest = new RedPacketCheckResultRequest();
        redPacketRequest.setClusterId(clusterId);
        mMtopUtil.request(redPacketRequest, getRequestType(), RedPacketCheckResultResponse.class);
    }

    /**
     * A response with null data posts a failed event.
     */
    public void onEvent(RedPacketCheckResultResponse response) {
        if (response != null && response.getData() != null) {
            RedPacketCheckSendResultEvent event = new RedPacketCheckSendResultEvent(true);
            event.data = response.getData();
            mEventBus.post(event);
        } else {
            mEventBus.post(new RedPacketCheckSendResultEvent(false));
        }
    }

    public void onEvent(MtopErrorEvent errorEvent) {
        // Errors from every request share the bus, so only the ones tagged with this request type
        // are answered.
        if (errorEvent.getRequestType() == getRequestType()) {
            mEventBus.post(new RedPacketCheckSendResultEvent(false));
        }
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_RED_PACKET_SEND_CHECK_RESULT.ordinal();
    }
}
