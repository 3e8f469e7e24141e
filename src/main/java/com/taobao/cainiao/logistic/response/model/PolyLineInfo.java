package com.taobao.cainiao.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One driving leg of a package's route as the map service gives it: "lng,lat" text for its ends,
 * the points between them as "lng,lat;lng,lat;..." and the leg's length.
 */
public class PolyLineInfo implements IMTOPDataObject {
    public String origin;
    public String destination;
    public String polylines;
    public String totalDistnce;
}
