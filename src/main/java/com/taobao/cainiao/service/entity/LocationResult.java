package com.taobao.cainiao.service.entity;

import com.taobao.cainiao.service.LocationService;

/**
 * A location fix of the location service: where, how accurate, by what means, and the area and
 * city codes the app keeps.
 */
public class LocationResult {
    public double longitude;
    public double latitude;
    public double accuracy;
    public String areaCode;
    public String cityCode;
    public LocationService.LocationType locationType;
}
