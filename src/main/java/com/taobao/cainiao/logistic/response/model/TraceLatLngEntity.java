package com.taobao.cainiao.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A point of a package's route: where it is, the city, the text shown for it and how far the package has gone towards the next point (0..1).
 */
public class TraceLatLngEntity implements IMTOPDataObject {
    public double traceLat;
    public double traceLng;
    public String cityName;
    public String display;
    public double nextNodePercent;
}
