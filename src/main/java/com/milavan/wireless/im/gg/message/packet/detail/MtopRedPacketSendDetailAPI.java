/*
 * Queries the send detail of a red packet cluster over MTOP and posts the result as a
 * RedPacketSendDetailEvent. queryRedPacketSendDetail fires the request, and the bus later delivers
 * the response or an MtopErrorEvent to onEvent.
 */
package com.milavan.wireless.im.gg.message.packet.detail;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class MtopRedPacketSendDetailAPI extends BaseAPI {

    private static MtopRedPacketSendDetailAPI mInstance;

    private MtopRedPacketSendDetailAPI() {
    }

    public static synchronized MtopRedPacketSendDetailAPI getInstance() {
        if (mInstance == null) {
            mInstance = new MtopRedPacketSendDetailAPI();
        }
        return mInstance;
    }

    public void queryRedPacketSendDetail(Long clusterId) {
        RedPacketSendDetailRequest detailRequest = new RedPacketSendDetailRequest();
        detailRequest.setClusterId(clusterId);
        // A null clusterId fails when it is unboxed into the request's long setter.
        mMtopUtil.request(detailRequest, getRequestType(), RedPacketSendDetailResponse.class);
    }

    public void onEvent(RedPacketSendDetailResponse response) {
        // A null response or null data posts no event, so listeners get failure only from the
        // error handler below.
        if (response != null && response.getData() != null) {
            RedPacketSendDetailEvent event = new RedPacketSendDetailEvent(true);
            event.data = response.getData();
            mEventBus.post(event);
        }
    }

    public void onEvent(MtopErrorEvent errorEvent) {
        // Only errors tagged with this API's request type become a failed event.
        if (errorEvent.getRequestType() == getRequestType()) {
            mEventBus.post(new RedPacketSendDetailEvent(false));
        }
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_RED_PACKET_SEND_DETAIL.ordinal();
    }
}
