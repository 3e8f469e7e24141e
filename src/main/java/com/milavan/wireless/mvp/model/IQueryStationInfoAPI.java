package com.milavan.wireless.mvp.model;

/**
 * The calls of QueryStationInfoAPI, as its callers reach it.
 */
public interface IQueryStationInfoAPI {

    void getStationById(long stationId);

    void getStationById(long stationId, double longitude, double latitude);
}
