package com.taobao.cainiao.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The station card of a package about to arrive: the station that will hold or deliver it, when,
 * and where its pages are. serviceType 2 is a delivery forecast.
 */
public class StationPredictService implements IMTOPDataObject {
    public int serviceType;
    public String stationId;
    public String stationName;
    public String desc;
    public String detailInfo;
    public boolean stationDescHighlight;
    public String iconUrl;
    public String stationLinkUrl;
    public String stationIntroduceUrl;
}
