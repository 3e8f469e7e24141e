/*
 * Sends a coordinates-to-division lookup through the shared MTOP request helper and reports the
 * outcome as an IntersectDivisionEvent on the event bus. A caller invokes queryIntersectDivision,
 * and the reply comes back as an event: a typed response reaches one onEvent, a failure reaches
 * the other. Error events are matched by request type, so failures from other APIs produce nothing
 * here.
 */
package com.milavan.wireless.postman.data.api.impl;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.postman.data.api.apievent.IntersectDivisionEvent;
import com.milavan.wireless.postman.data.api.request.MtopCnwirelessAddressserviceIntersectdivisionRequest;
import com.milavan.wireless.postman.data.api.response.MtopCnwirelessAddressserviceIntersectdivisionResponse;

public class GetIntersectDivisionUseLocationApi extends BaseAPI {

    private GetIntersectDivisionUseLocationApi() {
    }

    private static GetIntersectDivisionUseLocationApi instance;

    /**
     * Synchronized lazy singleton, so concurrent first calls still create a single instance.
     */
    public synchronized static GetIntersectDivisionUseLocationApi getInstance() {
        if (instance == null) {
            instance = new GetIntersectDivisionUseLocationApi();
        }
        return instance;
    }

    public void queryIntersectDivision(double longtitude, double latitude){
        MtopCnwirelessAddressserviceIntersectdivisionRequest request = new MtopCnwirelessAddressserviceIntersectdivisionRequest();
        request.longtitude = longtitude;
        request.latitude = latitude;
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessAddressserviceIntersectdivisionResponse.class);
    }

    /**
     * Chosen by response class rather than request type; the event is posted as a success even if
     * response.data is null.
     */
    public void onEvent(MtopCnwirelessAddressserviceIntersectdivisionResponse response){
        IntersectDivisionEvent event = new IntersectDivisionEvent(true);
        event.intersectDivision = response.data;
        mEventBus.post(event);
    }

    public void onEvent(MtopErrorEvent event) {
        // Both the request and this check use getRequestType, so they stay matched.
        if (event.getRequestType() == getRequestType()) {
            IntersectDivisionEvent intersectDivisionEvent = new IntersectDivisionEvent(false);
            copyErrorProperties(event, intersectDivisionEvent);
            mEventBus.post(intersectDivisionEvent);
        }
    }

    @Override
    protected int getRequestType() {
        // The ordinal of API_INTERSECT_DIVISION, so reordering that enum changes the value sent
        // and compared.
        return ECNMtopRequestType.API_INTERSECT_DIVISION.ordinal();
    }
}
