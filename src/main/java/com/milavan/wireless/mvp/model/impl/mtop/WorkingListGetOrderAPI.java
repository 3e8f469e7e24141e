/*
 * Sends a pick request for one proxy order at a station and reports the outcome on the event bus.
 * WorkingListGetOrder fills the request and sends it through mMtopUtil, tagged with this class's
 * request type. A reply becomes a GetOrderReturnEvent carrying the server's result flag. An error
 * tagged with the same request type becomes a GetOrderReturnEvent with both flags false, so
 * subscribers handle one event type for both outcomes.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.GetOrderReturnEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNStationCrowdSourceServicePickProxyOrderPackageRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationCrowdSourceServicePickProxyOrderPackageResponse;
import com.milavan.wireless.mvp.model.IWorkingListGetOrderAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class WorkingListGetOrderAPI extends BaseAPI implements IWorkingListGetOrderAPI {

    /**
     * Lazily created single instance, guarded by the synchronized getInstance.
     */
    private static WorkingListGetOrderAPI mInstance;

    public synchronized static WorkingListGetOrderAPI getInstance(){
        if(mInstance == null){
            mInstance = new WorkingListGetOrderAPI();
        }
        return mInstance;
    }

    private WorkingListGetOrderAPI(){}

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_GET_ORDRER.ordinal();
    }

    @Override
    public void WorkingListGetOrder(Long stationId, String compensationCode) {
        MtopCnwirelessCNStationCrowdSourceServicePickProxyOrderPackageRequest request=new MtopCnwirelessCNStationCrowdSourceServicePickProxyOrderPackageRequest();
        // The compensationCode argument is sent as the proxy order code.
        request.setProxyOrderCode(compensationCode);
        request.setStationId(stationId);
        mMtopUtil.request(request,getRequestType(),MtopCnwirelessCNStationCrowdSourceServicePickProxyOrderPackageResponse.class);
    }

    public void onEvent(MtopCnwirelessCNStationCrowdSourceServicePickProxyOrderPackageResponse event) {
        // Always true on this path; failures come through the error handler below.
        boolean isSuccessful=true;
        boolean result=event.getData().result;
        GetOrderReturnEvent returnEvent=new GetOrderReturnEvent(isSuccessful,result);
        mEventBus.post(returnEvent);
    }
    public void onEvent(MtopErrorEvent event){
        // Without this check, an error from any other request would post a failed pick event here.
        if(event.getRequestType() == this.getRequestType()){
            // The error's code and message are dropped, so subscribers only see that the call
            // failed.
            GetOrderReturnEvent returnEvent=new GetOrderReturnEvent(false,false);
            mEventBus.post(returnEvent);
        }
    }

}
