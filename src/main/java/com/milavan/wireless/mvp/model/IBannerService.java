package com.milavan.wireless.mvp.model;

/**
 * The calls of BannerService, as its callers reach it.
 */
public interface IBannerService {

    void getBanners(String appKey, long appVersion);

    void getBannersByLocation(String appKey, int appVersion, double longitude, double latitude);
}
