package com.milavan.wireless.mvp.model;

import com.milavan.wireless.utils.pojo.LatLng;

/**
 * The calls of NearbyStatoinAPI, as its callers reach it.
 */
public interface INearbyStatoinAPI {

    void setLatLng(double latitude , double longitude);

    boolean isCachedLocation();

    void saveLocation();
}
