package com.taobao.cainiao.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A package's live route: its start, end and current points, the leg it has travelled and the leg
 * still ahead.
 */
public class RealTimeGaoDeDirectionInfoResultData implements IMTOPDataObject {
    public TraceLatLngEntity startPoint;
    public TraceLatLngEntity endPoint;
    public TraceLatLngEntity currentPoint;
    public PolyLineInfo passPackageMapDirection;
    public PolyLineInfo futurePackageMapDirection;
}
