/*
 * Requests the CP aging list for a pair of sending and receiving area ids and posts it as a
 * QueryDeliveryTimeEvent. Sending and error filtering both use the API_GET_CPAGING_LIST ordinal
 * through getRequestType.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryDeliveryTimeEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNSenderServiceObtainCPAgingListRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNSenderServiceObtainCPAgingListResponse;
import com.milavan.wireless.mvp.model.IQueryDeliveryTimeAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class QueryDeliveryTimeAPI extends BaseAPI implements IQueryDeliveryTimeAPI {

    public synchronized static QueryDeliveryTimeAPI getInstance() {
        if (mInstance == null) {
            mInstance = new QueryDeliveryTimeAPI();
        }
        return mInstance;
    }

    private QueryDeliveryTimeAPI() {
    }

    /**
     * This static field is declared below the accessor but is initialised to null before
     * getInstance can first run.
     */
    private static QueryDeliveryTimeAPI mInstance;

    @Override
    public void obtainCPAgingList(long sendAreaId, long receiveAreaId) {
        MtopCnwirelessCNSenderServiceObtainCPAgingListRequest request = new MtopCnwirelessCNSenderServiceObtainCPAgingListRequest();
        request.setReceiveAreadId(receiveAreaId);
        request.setSendAreaId(sendAreaId);
        mMtopUtil.request(request, getRequestType(),
                MtopCnwirelessCNSenderServiceObtainCPAgingListResponse.class);
    }

    public void onEvent(
            MtopCnwirelessCNSenderServiceObtainCPAgingListResponse response) {
        // The event is always marked successful. The inner list is set on it only when the outer
        // data object exists, so a reply without data arrives as success with no data set.
        QueryDeliveryTimeEvent event = new QueryDeliveryTimeEvent(true);
        if (response.getData() != null)
            event.setData(response.getData().getData());
        mEventBus.post(event);
    }

    public void onEvent(MtopErrorEvent errorEvent) {
        if (errorEvent.getRequestType() == getRequestType()) {
            // A failure posts success false and sets no data.
            QueryDeliveryTimeEvent event = new QueryDeliveryTimeEvent(false);
            mEventBus.post(event);
        }
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_GET_CPAGING_LIST.ordinal();
    }
}
