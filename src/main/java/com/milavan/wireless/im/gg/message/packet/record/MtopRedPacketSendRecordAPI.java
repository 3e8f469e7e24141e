/*
 * Sends a paged request for red-packet send records and turns the reply into a
 * RedPacketSendRecordEvent on the event bus. requestRedPacketSendRecord builds a
 * RedPacketSendRecordRequest and passes it to mMtopUtil with this API's request type. The two
 * onEvent overloads handle the outcome: a RedPacketSendRecordResponse or an MtopErrorEvent. One
 * shared instance is created lazily.
 */
package com.milavan.wireless.im.gg.message.packet.record;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class MtopRedPacketSendRecordAPI extends BaseAPI {

    private static MtopRedPacketSendRecordAPI mInstance;

    private MtopRedPacketSendRecordAPI() {

    }

    /**
     * Synchronized so that two threads calling this first at the same time still end up with a
     * single instance.
     */
    public static synchronized MtopRedPacketSendRecordAPI getInstance() {
        if (null == mInstance) {
            mInstance = new MtopRedPacketSendRecordAPI();
        }
        return mInstance;
    }

    public void requestRedPacketSendRecord(int fromIndex, int pageSize) {
        RedPacketSendRecordRequest requestData = new RedPacketSendRecordRequest();
        requestData.setStartIndex(fromIndex);
        requestData.setPageSize(pageSize);
        mMtopUtil.sendRequest(requestData, getRequestType(), RedPacketSendRecordResponse.class);
    }

    /**
     * A reply without data posts a failure event, so listeners always get a success or a failure event.
     */
    public void onEvent(RedPacketSendRecordResponse response) {
        if (null != response && null != response.getData()) {
            RedPacketSendRecordEvent redPacketSendRecordEvent = new RedPacketSendRecordEvent(true);
            redPacketSendRecordEvent.data = response.getData();
            mEventBus.post(redPacketSendRecordEvent);
        } else {
            mEventBus.post(new RedPacketSendRecordEvent(false));
        }
    }

    public void onEvent(MtopErrorEvent event) {
        // The error event is matched by request type, so errors from other requests are ignored
        // and post nothing here.
        if (event.getRequestType() == getRequestType()) {
            RedPacketSendRecordEvent redPacketSendRecordEvent = new RedPacketSendRecordEvent(false);
            mEventBus.post(redPacketSendRecordEvent);
        }
    }

    @Override
    protected int getRequestType() {
        // The type is the enum ordinal, so reordering ECNMtopRequestType changes this value;
        // sending and error matching stay consistent only because both use this method.
        return ECNMtopRequestType.API_RED_PACKET_SEND_RECORD.ordinal();
    }

}
