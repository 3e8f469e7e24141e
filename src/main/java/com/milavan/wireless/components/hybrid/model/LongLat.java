/*
 * Plain latitude and longitude pair; both doubles default to 0.
 */
package com.milavan.wireless.components.hybrid.model;

/**
 * 经纬度
 */

public class LongLat {
    public double latitude;
    public double longitude;
}
