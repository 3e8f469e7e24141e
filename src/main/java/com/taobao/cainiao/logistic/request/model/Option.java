package com.taobao.cainiao.logistic.request.model;

import java.io.Serializable;

/**
 * A point of an ad query condition: where the package ends (longitude first, then latitude).
 */
public class Option implements Serializable {
    public double longitude;
    public double latitude;

    public Option(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
