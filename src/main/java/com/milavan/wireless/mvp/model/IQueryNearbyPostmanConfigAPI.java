package com.milavan.wireless.mvp.model;

/**
 * The calls of QueryNearbyPostmanConfigAPI, as its callers reach it.
 */
public interface IQueryNearbyPostmanConfigAPI {

    void queryIsShowNearbyPostmanEntry(double latitude, double longitude, boolean validPosition);
}
