package com.milavan.wireless.mvp.model;

/**
 * The calls of SearchNearbyStationsAPI, as its callers reach it.
 */
public interface ISearchNearbyStationsAPI {

    void searchNearbyStations(double latitude, double longitude);
}
