package com.taobao.cainiao.logistic.response.model;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The packages waiting at one station.
 */
public class MultiPackageInfo implements IMTOPDataObject {
    public String stationId;
    public String stationName;
    public List<SinglePackageInfo> packageInfos;
}
