/*
 * Converts AMap search-service LatLonPoint coordinates into map-model LatLng values, either one at
 * a time or as a whole list kept in the same order.
 */
package com.milavan.wireless.map;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

class AMapServicesUtil {
    public static int maxPoints = 2048;

    public static LatLng toLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * Builds and returns a new list and leaves the input untouched; an empty input gives an empty
     * list, and a null input throws NullPointerException in the loop.
     */
    public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> list) {
        ArrayList<LatLng> arrayList = new ArrayList<>();
        for (LatLonPoint latLonPoint : list) {
            arrayList.add(toLatLng(latLonPoint));
        }
        return arrayList;
    }
}
