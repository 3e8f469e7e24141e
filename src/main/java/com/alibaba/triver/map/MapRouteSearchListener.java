package com.alibaba.triver.map;

import com.alibaba.triver.map.wrap.IRouteResultListener;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

/**
 * Hands a route search's answer, of whichever kind, to the map service that drew the route, with
 * the listener of the page that asked for it.
 */
public class MapRouteSearchListener implements RouteSearch.OnRouteSearchListener {

    private final AMapServiceImpl mapService;
    private final IRouteResultListener listener;

    public MapRouteSearchListener(AMapServiceImpl mapService, IRouteResultListener listener) {
        this.mapService = mapService;
        this.listener = listener;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
        mapService.onRouteSearched(result, rCode, listener);
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        mapService.onRouteSearched(result, rCode, listener);
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        mapService.onRouteSearched(result, rCode, listener);
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {
        mapService.onRouteSearched(result, rCode, listener);
    }
}
