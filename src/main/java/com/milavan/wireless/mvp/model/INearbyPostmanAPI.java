package com.milavan.wireless.mvp.model;

/**
 * The calls of NearbyPostmanAPI, as its callers reach it.
 */
public interface INearbyPostmanAPI {

    void queryNearbyPostmans(double latitude, double longitude);
}
