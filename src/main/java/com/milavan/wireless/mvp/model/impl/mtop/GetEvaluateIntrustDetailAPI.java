/*
 * Requests the evaluation detail for an entrusted order at a station and turns matching errors
 * into GetEvaluateIntrustDetailErrorEvent posts. getEvaluateIntrustDetail sets the order code, the
 * station id and a fixed JSON business-parameter string, then submits the request through
 * mMtopUtil with this class's request type. The MtopErrorEvent handler posts a failed event that
 * carries the server message and has the system-error flag set.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.GetEvaluateIntrustDetailErrorEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaIntrustDetailRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaIntrustDetailResponse;
import com.milavan.wireless.mvp.model.IGetEvaluateIntrustDetailAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class GetEvaluateIntrustDetailAPI extends BaseAPI implements IGetEvaluateIntrustDetailAPI {
    private static GetEvaluateIntrustDetailAPI mInstance;

    public static synchronized GetEvaluateIntrustDetailAPI getInstance(){
        if(mInstance == null){
            mInstance = new GetEvaluateIntrustDetailAPI();
        }
        return mInstance;
    }

    private GetEvaluateIntrustDetailAPI(){

    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_GET_EVALUATE_DETAIL.ordinal();
    }

    @Override
    public void getEvaluateIntrustDetail(String proxyOrderCode, Long stationId) {
        MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaIntrustDetailRequest request = new MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaIntrustDetailRequest();
        request.setProxyOrderCode(proxyOrderCode);
        request.setStationId(stationId);
        // The same JSON string, with API_VERSION set to 2.0, is sent on every call whatever the
        // arguments are.
        request.setJsonBizParams("{\"API_VERSION\":\"2.0\"} ");
        mMtopUtil.request(request,getRequestType(), MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaIntrustDetailResponse.class);
    }

    public void onEvent(MtopErrorEvent event) {
        // Every API receives the same MtopErrorEvent, so errors belonging to other request types
        // are skipped.
        if (event.getRequestType() == getRequestType()) {
            GetEvaluateIntrustDetailErrorEvent event2 = new GetEvaluateIntrustDetailErrorEvent(false);
            event2.setMessage(event.getRetMsg());
            event2.setSystemError(true);
            mEventBus.post(event2);
        }
    }
}
