package com.milavan.wireless.mtop.business.datamodel;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Sender or receiver address of a send order: who, the shown (masked) phone, and where.
 */
public class TBAddressInfoItem implements Serializable, IMTOPDataObject {
    private String name;
    private String mockPhone;
    private String address;
    private String provName;
    private String cityName;
    private String areaName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMockPhone() {
        return mockPhone;
    }

    public void setMockPhone(String mockPhone) {
        this.mockPhone = mockPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvName() {
        return provName;
    }

    public void setProvName(String provName) {
        this.provName = provName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
