package com.taobao.cainiao.logistic.response.model;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The route of a package for the map: where it started, went, is (courier, last station) and will end, the cross-border leg, the predicted route, whether it is traced in real time or delivered at once (DJD), the weather, the marker's texts and style, and a store ad.
 */
public class TraceService implements IMTOPDataObject {
    public TraceLatLngEntity START_TRACE_CODING;
    public List<TraceLatLngEntity> PAST_TRACE_CODING;
    public TraceLatLngEntity END_TRACE_CODING;
    public List<TraceLatLngEntity> PREDICT_TRACE_CODING;
    public List<TraceLatLngEntity> CROSS_BORDER_SERVICE;
    public TraceLatLngEntity XJY_TRACE_CODING;
    public TraceLatLngEntity LASTONE_TRACE_CODING;
    public boolean REAL_TIME_TRACE;
    public boolean DJD_TRACE_CODING;
    public BaseWeather BASE_WEATHER;
    public AnntationInfo anntationInfo;
    public String allMarkerStyleType;
    public AdsCodingEntity STORE_ADS_CODING;
}
