/*
 * Singleton that sends the pick-station ID request and turns its outcomes into bus events.
 * getStationIds sends the request tagged with this API's request type. The reply is handled in
 * onEvent: a reply with data posts a successful QueryPickStationInfoEvent, and a null reply or
 * null data posts a failed one. MtopErrorEvents carrying this request type become
 * GetStationIdErrorEvent.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.GetStationIdErrorEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryPickStationInfoEvent;
import com.milavan.wireless.mtop.business.request.MtopGetPickStationIDRequest;
import com.milavan.wireless.mtop.business.response.MtopGetPickStationIDResponse;
import com.milavan.wireless.mtop.business.response.data.PickStationIdDTO;
import com.milavan.wireless.mvp.model.IGetStationIds;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class GetStationIdsAPI extends BaseAPI implements IGetStationIds {

    private static GetStationIdsAPI mInstance;

    private GetStationIdsAPI() {
        super();
    }

    /**
     * Lazy creation is synchronized, so concurrent first calls still create one instance.
     */
    public static synchronized GetStationIdsAPI getInstance() {
        if (mInstance == null) {
            mInstance = new GetStationIdsAPI();
        }
        return mInstance;
    }

    @Override
    public void getStationIds() {
        MtopGetPickStationIDRequest request = new MtopGetPickStationIDRequest();
        mMtopUtil.request(request, getRequestType(), MtopGetPickStationIDResponse.class);
    }

    @Override
    protected int getRequestType() {
        // The enum ordinal identifies this API's requests; the error handler below matches on it.
        return ECNMtopRequestType.API_GET_STATION_ID.ordinal();
    }

    public void onEvent(MtopGetPickStationIDResponse responseEvent){
        if(responseEvent == null || responseEvent.getData() == null){
            // Failure carries a new empty DTO instead of null, so subscribers can read the result
            // without a null check.
            QueryPickStationInfoEvent errorEvent = new QueryPickStationInfoEvent(false,new PickStationIdDTO());
            mEventBus.post(errorEvent);
            return;
        }
        PickStationIdDTO pickStationIdDTO = responseEvent.getData();
        QueryPickStationInfoEvent pickStationInfoEvent = new QueryPickStationInfoEvent(true,pickStationIdDTO);
        mEventBus.post(pickStationInfoEvent);
    }

    public void onEvent(MtopErrorEvent errorEvent){
        // Errors from other request types, which arrive on the same bus, are ignored.
        if(errorEvent.getRequestType() == getRequestType()){
            mEventBus.post(new GetStationIdErrorEvent(false));
        }
    }
}
