/*
 * Looks up stations near a coordinate for the main page and reports them as a
 * SearchNearbyStationsEvent on mEventBus. searchNearbyStations sends a request through mMtopUtil
 * tagged with the API_SEARCH_NEARBY_STATIONS ordinal. getRequestType returns that same ordinal, so
 * the error handler's comparison matches it. The response overload posts a success event carrying
 * the station list, and the MtopErrorEvent overload posts a failure event for matching errors.
 * Both overloads call AppMonitor.Alarm before posting.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.SearchNearbyStationsEvent;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mtop.business.request.MtopMilavanStationStationinfoGetGuoGuoMainPageStationsRequest;
import com.milavan.wireless.mtop.business.response.MtopMilavanStationStationinfoGetGuoGuoMainPageStationsResponse;
import com.milavan.wireless.mvp.model.ISearchNearbyStationsAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import java.util.List;

public class SearchNearbyStationsAPI extends BaseAPI implements ISearchNearbyStationsAPI {
    private static SearchNearbyStationsAPI mInstance;

    private SearchNearbyStationsAPI() {
    }

    public static synchronized SearchNearbyStationsAPI getInstance() {
        if (mInstance == null) {
            mInstance = new SearchNearbyStationsAPI();
        }
        return mInstance;
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_SEARCH_NEARBY_STATIONS.ordinal();
    }

    @Override
    public void searchNearbyStations(double latitude, double longitude) {
        MtopMilavanStationStationinfoGetGuoGuoMainPageStationsRequest requestData = new MtopMilavanStationStationinfoGetGuoGuoMainPageStationsRequest();
        requestData.setLatitude(latitude);
        requestData.setLongitude(longitude);
        // Only the coordinate varies between calls. Radius 5000, the four flags, page size 3 and
        // page index 1 are the same every time.
        requestData.setRadius(5000L);
        requestData.setShowActivity(true);
        requestData.setWithCollect(false);
        requestData.setWithSchoolCollect(false);
        requestData.setWithSend(false);
        requestData.setPageSize(3L);
        requestData.setPageIndex(1L);
        mMtopUtil.request(requestData, ECNMtopRequestType.API_SEARCH_NEARBY_STATIONS.ordinal(),
                MtopMilavanStationStationinfoGetGuoGuoMainPageStationsResponse.class);
    }

    public void onEvent(MtopMilavanStationStationinfoGetGuoGuoMainPageStationsResponse response) {
        List<StationStationDTO> list = response.getData().model;
        AppMonitor.Alarm.a("MainPage", "LocalStationListGetting");
        // Success is posted as true whatever the list holds, so a null or empty model still
        // reaches subscribers as a successful result.
        mEventBus.post(new SearchNearbyStationsEvent(true, list));
    }

    public void onEvent(MtopErrorEvent error) {
        if(error.getRequestType() == getRequestType()) {
            AppMonitor.Alarm.a("MainPage", "LocalStationListGetting", "-1", "home nearby station list error");
            mEventBus.post(new SearchNearbyStationsEvent(false));
        }
    }

}
