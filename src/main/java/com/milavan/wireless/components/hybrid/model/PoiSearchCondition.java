package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

/**
 * A page's search for places around a point: the place category, the page of results, and the
 * point.
 */
public class PoiSearchCondition implements Serializable {
    public String bizType;
    public int pageIndex;
    public double latitude;
    public double longitude;
}
