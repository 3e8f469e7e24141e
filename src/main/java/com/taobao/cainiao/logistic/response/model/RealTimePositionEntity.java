package com.taobao.cainiao.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Where a package is now, as a coordinate.
 */
public class RealTimePositionEntity implements IMTOPDataObject {
    public double lat;
    public double lng;
}
