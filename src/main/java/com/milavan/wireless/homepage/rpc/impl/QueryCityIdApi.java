/*
 * Looks up a city id for a longitude and latitude pair and republishes the answer on the event bus
 * as a QueryCityIdEvent. A success event carries the flag true and the response data. An error
 * event carries false and the copied error properties. Each handler unregisters this object after
 * posting, so the first answer or matching error ends its bus subscription.
 */
package com.milavan.wireless.homepage.rpc.impl;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.homepage.rpc.apievent.QueryCityIdEvent;
import com.milavan.wireless.homepage.rpc.request.MtopCnwirelessAppdivisionserviceQuerycityidRequest;
import com.milavan.wireless.homepage.rpc.response.MtopCnwirelessAppdivisionserviceQuerycityidResponse;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class QueryCityIdApi extends BaseAPI {

    public void query(String longitude, String latitude) {
        MtopCnwirelessAppdivisionserviceQuerycityidRequest request = new MtopCnwirelessAppdivisionserviceQuerycityidRequest();
        request.longitude = longitude;
        request.latitude = latitude;
        mMtopUtil.sendRequest(request, getRequestType(), MtopCnwirelessAppdivisionserviceQuerycityidResponse.class);
    }

    /**
     * The response type alone selects this handler, so it runs without a request-type test.
     */
    public void onEvent(MtopCnwirelessAppdivisionserviceQuerycityidResponse response) {
        QueryCityIdEvent event = new QueryCityIdEvent(true);
        event.data = response.data;
        mEventBus.post(event);
        mEventBus.unregister(this);
    }

    public void onEvent(MtopErrorEvent event) {
        // Error events are shared by all APIs, so an error from another request leaves this object
        // registered and waiting.
        if(event.getRequestType() == getRequestType()) {
            QueryCityIdEvent newEvent = new QueryCityIdEvent(false);
            copyErrorProperties(event, newEvent);
            mEventBus.post(newEvent);
            mEventBus.unregister(this);
        }
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_CITY_ID.ordinal();
    }
}
