/*
 * Requests the hurry-up detail for one work order and publishes it as a HurryDetailEvent.
 * hurryupDetailInfo sends the work order id through mMtopUtil. A typed feedback response posts a
 * success event with its data, and a matching MtopErrorEvent posts a failure.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.HurryDetailEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNHurryupDetail;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNHurryupDetailFeedback;
import com.milavan.wireless.mvp.model.IQueryHurryupDetailAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class QueryHurryupDetailAPI extends BaseAPI implements IQueryHurryupDetailAPI {

    private static QueryHurryupDetailAPI mInstance;

    public synchronized static QueryHurryupDetailAPI getInstance() {
        if(mInstance == null) {
            mInstance = new QueryHurryupDetailAPI();
        }
        return mInstance;
    }

    private QueryHurryupDetailAPI() {
    }

    @Override
    public void hurryupDetailInfo(long workOrderId) {
        MtopCnwirelessCNHurryupDetail request = new MtopCnwirelessCNHurryupDetail();
        request.setWorkOrderId(workOrderId);
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNHurryupDetailFeedback.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_HURRY_DETAIL.ordinal();
    }

    public void onEvent(MtopCnwirelessCNHurryupDetailFeedback event) {
        // The event is marked successful whenever the feedback arrives, whatever its payload
        // holds, so listeners must check the data themselves.
        HurryDetailEvent returnData = new HurryDetailEvent(true);
        returnData.setData(event.getData());
        mEventBus.post(returnData);
    }

    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == getRequestType()) {
            HurryDetailEvent returnData = new HurryDetailEvent(false);
            returnData.setMessage(event.getRetMsg());
            // The system-error flag and the server message let listeners tell this error path
            // apart from a normal reply and show the returned text.
            returnData.setSystemError(true);
            mEventBus.post(returnData);
        }
    }
}
