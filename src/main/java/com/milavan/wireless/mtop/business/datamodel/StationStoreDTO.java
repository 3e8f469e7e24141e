package com.milavan.wireless.mtop.business.datamodel;

/**
 * The part of a station that is kept in local storage for the user's favourite stations: it is
 * copied from a StationStationDTO and turned back into one when read.
 */
public class StationStoreDTO {

    private Long stationId;

    private String stationName;

    private String mobile;

    private String telephone;

    private String deliveryAddress;

    private String officeTime;

    private String picUrl;

    private String lat;

    private String lng;

    private Integer stationType;

    public void setValues(StationStationDTO station) {
        stationId = station.stationId;
        stationName = station.stationName;
        mobile = station.mobile;
        telephone = station.telephone;
        deliveryAddress = station.deliveryAddress;
        officeTime = station.officeTime;
        picUrl = station.picUrl;
        lat = station.lat;
        lng = station.lng;
        stationType = station.stationType;
    }

    public StationStationDTO toStationDTO() {
        StationStationDTO station = new StationStationDTO();
        station.stationId = stationId;
        station.stationName = stationName;
        station.mobile = mobile;
        station.telephone = telephone;
        station.deliveryAddress = deliveryAddress;
        station.officeTime = officeTime;
        station.picUrl = picUrl;
        station.lat = lat;
        station.lng = lng;
        station.stationType = stationType;
        return station;
    }

    public Long getStationId() {
        return stationId;
    }

    public void setStationId(Long stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getOfficeTime() {
        return officeTime;
    }

    public void setOfficeTime(String officeTime) {
        this.officeTime = officeTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public Integer getStationType() {
        return stationType;
    }

    public void setStationType(Integer stationType) {
        this.stationType = stationType;
    }
}
