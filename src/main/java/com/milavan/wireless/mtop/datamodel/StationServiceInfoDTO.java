package com.milavan.wireless.mtop.datamodel;

import java.io.Serializable;

/**
 * One service a station offers (StationStationDTO.stationServiceInfos); serviceCode is a
 * StationServiceCodeEnum code.
 */
public class StationServiceInfoDTO implements Serializable {

    private String serviceCode;
    private String serviceName;

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
