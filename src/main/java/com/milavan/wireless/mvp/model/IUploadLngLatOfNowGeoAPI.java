package com.milavan.wireless.mvp.model;

/**
 * The calls of UploadLngLatOfNowGeoAPI, as its callers reach it.
 */
public interface IUploadLngLatOfNowGeoAPI {

    void uploadLngLat(double lat, double lng);
}
