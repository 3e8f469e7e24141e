package com.taobao.cainiao.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Where a store of an ad is on the map.
 */
public class AdCodingPosition implements IMTOPDataObject {
    public double traceLat;
    public double traceLng;
}
