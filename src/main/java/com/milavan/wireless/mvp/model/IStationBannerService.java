package com.milavan.wireless.mvp.model;

/**
 * The calls of StationBannerService, as its callers reach it.
 */
public interface IStationBannerService {

    void getStationBanners(String appKey, long appVersion);
}
