package com.taobao.cainiao.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A package handed on through a station: the station and order, the cards of the station, its courier, the pick-up (code, buttons, other packages waiting there) and the forecast, and whether the guide page is shown.
 */
public class Relay2Data implements IMTOPDataObject {
    public long stationId;
    public long ggOrderId;
    public boolean showGuidePage;
    public StationCardInfo stationCardInfo;
    public StationCardInfo stationCourierInfo;
    public StationDispatchCardInfo stationDispatchCardInfo;
    public ForecastCardInfo forecastCardInfo;
}
