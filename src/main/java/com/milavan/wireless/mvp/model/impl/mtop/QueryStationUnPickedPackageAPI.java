/*
 * Asks for the count of unpicked packages at stations and reports it as a
 * QueryStationUnPickedPackageEvent. A response gives success, and an error tagged with
 * API_GET_STATION_UNPICKED_PACKAGECOUNT gives failure. There is no getInstance, so callers create
 * instances through the implicit public constructor.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryStationUnPickedPackageEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNStationOrderServiceObtainStationUnPickedPackageCountRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationOrderServiceObtainStationUnPickedPackageCountResponse;
import com.milavan.wireless.mvp.model.IQueryStationUnPickedPackageAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class QueryStationUnPickedPackageAPI extends BaseAPI implements IQueryStationUnPickedPackageAPI {

    @Override
    public void queryStationUnPickedPackageCount(){
        MtopCnwirelessCNStationOrderServiceObtainStationUnPickedPackageCountRequest request = new MtopCnwirelessCNStationOrderServiceObtainStationUnPickedPackageCountRequest();

        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNStationOrderServiceObtainStationUnPickedPackageCountResponse.class);
    }

    public void onEvent(MtopCnwirelessCNStationOrderServiceObtainStationUnPickedPackageCountResponse response) {
        QueryStationUnPickedPackageEvent event = new QueryStationUnPickedPackageEvent(true);
        // A response without data still yields a success event, just with no data set. The payload
        // is the nested getData() of the response data.
        if (response.getData() != null) {
            event.setData(response.getData().getData());
        }
        mEventBus.post(event);
    }

    public void onEvent(MtopErrorEvent event) {
        // Errors of other request types are ignored.
        if (event.getRequestType() == getRequestType()) {
            QueryStationUnPickedPackageEvent errorEvent = new QueryStationUnPickedPackageEvent(false);

            mEventBus.post(errorEvent);
        }
    }


    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_GET_STATION_UNPICKED_PACKAGECOUNT.ordinal();
    }
}
