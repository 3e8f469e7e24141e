/*
 * Sends the request for one entrust order's taking detail and turns the result into an
 * EntrustOrderDetailEvent on the shared event bus. getEntrustOrderDetail builds the request and
 * hands it to mMtopUtil, tagged with this class's request type and the response class that the
 * first onEvent overload accepts. Failures arrive as MtopErrorEvent and are kept only when their
 * request type matches this class. One instance is shared through getInstance.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.EntrustOrderDetailEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNStationCrowdSourceServiceGetProxyOrderTakingDetailRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationCrowdSourceServiceGetProxyOrderTakingDetailResponse;
import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNStationCrowdSourceServiceGetProxyOrderTakingDetailResponseData;
import com.milavan.wireless.mvp.model.IEntrustOrderDetailAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class EntrustOrderDetailAPI extends BaseAPI implements IEntrustOrderDetailAPI {
    private static EntrustOrderDetailAPI mInstance;
    @Override
    protected int getRequestType() {
        // The ordinal follows the constant's position in ECNMtopRequestType, and it is the number
        // that links error events back to this class.
        return ECNMtopRequestType.API_GET_ENTRUST_ORDER_DETAIL.ordinal();
    }

    public static synchronized EntrustOrderDetailAPI getInstance(){
        if(mInstance==null){
            mInstance = new EntrustOrderDetailAPI();
        }
        return mInstance;
    }

    private EntrustOrderDetailAPI(){

    }

    @Override
    public void getEntrustOrderDetail(long stationId,String proxyOrderCode) {
        MtopCnwirelessCNStationCrowdSourceServiceGetProxyOrderTakingDetailRequest  request = new MtopCnwirelessCNStationCrowdSourceServiceGetProxyOrderTakingDetailRequest();
        request.setProxyOrderCode(proxyOrderCode);
        request.setStationId(stationId);
        request.setNEED_ECODE(true);
        mMtopUtil.request(request,getRequestType(),MtopCnwirelessCNStationCrowdSourceServiceGetProxyOrderTakingDetailResponse.class);
    }

    public void onEvent(MtopCnwirelessCNStationCrowdSourceServiceGetProxyOrderTakingDetailResponse response){
        // Each response yields an event flagged true; when getData returns null the event is
        // posted with no data set, so subscribers must handle missing data.
        EntrustOrderDetailEvent event = new EntrustOrderDetailEvent(true);
        MtopCnwirelessCNStationCrowdSourceServiceGetProxyOrderTakingDetailResponseData data = response.getData();
        if (data != null) {
            event.setData(data);
        }
        mEventBus.post(event);
    }

    public void onEvent(MtopErrorEvent event) {

        // Every API receives the same MtopErrorEvent type, so this check stops other APIs'
        // failures from being reported here.
        if (event.getRequestType() == getRequestType()) {
            EntrustOrderDetailEvent event2 = new EntrustOrderDetailEvent(false);
            event2.setMessage(event.getRetMsg());
            event2.setSystemError(true);
            mEventBus.post(event2);
        }
    }
}
