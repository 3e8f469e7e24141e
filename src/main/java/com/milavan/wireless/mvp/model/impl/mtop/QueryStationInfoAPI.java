/*
 * Looks up a single station by id, either on its own or with the caller's coordinates, and reports
 * it as a FavStationsEvent tagged "detail". The two getStationById overloads send different
 * request classes under different request types, API_QUERY_STATION and API_QUERY_STATION_V2. Each
 * response type has its own handler, which wraps the returned station in a one-element list.
 * Errors for either request type produce the same failure event, so listeners cannot tell which
 * version failed.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.FavStationsEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNStationServiceQueryStationByIdRequest;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNStationServiceQueryStationByIdV2Request;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationServiceQueryStationByIdResponse;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationServiceQueryStationByIdV2Response;
import com.milavan.wireless.mvp.model.IQueryStationInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.google.common.collect.Lists;

import java.util.ArrayList;

public class QueryStationInfoAPI extends BaseAPI implements IQueryStationInfoAPI {
    private  static QueryStationInfoAPI mInstance;

    public static synchronized QueryStationInfoAPI getInstance(){
        if (mInstance == null){
            mInstance =  new QueryStationInfoAPI();
        }
        return mInstance;
    }

    private QueryStationInfoAPI(){}

    @Override
    public void getStationById(long stationId){
        MtopCnwirelessCNStationServiceQueryStationByIdRequest request = new MtopCnwirelessCNStationServiceQueryStationByIdRequest();
        request.setStationId(stationId);

        // Uses getRequestType(), so errors from this request match the first branch of the error
        // handler.
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNStationServiceQueryStationByIdResponse.class);
    }

    @Override
    public void getStationById(long stationId, double longitude, double latitude){
        MtopCnwirelessCNStationServiceQueryStationByIdV2Request request = new MtopCnwirelessCNStationServiceQueryStationByIdV2Request();
        request.setStationId(stationId);
        request.setLongitude(longitude);
        request.setLatitude(latitude);

        // Tagged with the V2 type instead of getRequestType(), which is why the error handler
        // checks that type separately.
        mMtopUtil.request(request, ECNMtopRequestType.API_QUERY_STATION_V2.ordinal(),MtopCnwirelessCNStationServiceQueryStationByIdV2Response.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_STATION.ordinal();
    }

    public void onEvent(MtopCnwirelessCNStationServiceQueryStationByIdResponse response) {
        // Success means the response has data. With null data the event is posted with no station
        // list set.
        FavStationsEvent event = new FavStationsEvent("detail", response.getData() != null);
        if (response.getData()  != null) {
            // Lists.newArrayList is Guava's factory for a mutable ArrayList; here the list holds
            // only this one station.
            ArrayList<StationStationDTO> stations = Lists.newArrayList();
            stations.add(response.getData());
            event.setStations(stations);
        }

        mEventBus.post(event);
    }

    public void onEvent(MtopCnwirelessCNStationServiceQueryStationByIdV2Response response) {
        // Handled the same way as the first version's response, so both overloads look identical
        // to listeners.
        FavStationsEvent event = new FavStationsEvent("detail", response.getData() != null);
        if (response.getData()  != null) {
            ArrayList<StationStationDTO> stations = Lists.newArrayList();
            stations.add(response.getData());
            event.setStations(stations);
        }

        mEventBus.post(event);
    }

    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == getRequestType()){
            FavStationsEvent errorEvent = new FavStationsEvent("detail", false);

            mEventBus.post(errorEvent);
        }else if (event.getRequestType() == ECNMtopRequestType.API_QUERY_STATION_V2.ordinal()) {
            FavStationsEvent errorEvent = new FavStationsEvent("detail", false);
            mEventBus.post(errorEvent);
        }
    }
}
