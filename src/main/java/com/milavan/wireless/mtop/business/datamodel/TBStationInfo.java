package com.milavan.wireless.mtop.business.datamodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A station as the sender-service APIs list it (TBStationInfoModel.stationList).
 */
public class TBStationInfo implements Serializable {

    private String stationName;
    private Long stationId;
    private String contact;
    private String mobile;
    private String telephone;
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String areaCode;
    private String areaName;
    private String townCode;
    private String townName;
    private String detailAddress;
    private String deliveryAddress;
    private String picUrl;
    private String lat;
    private String lng;
    private Double distance;
    private Boolean supportWaybill;
    private Boolean supportAlipay;
    private Integer sendMailAbility;
    private String officeTime;
    private String stationActivityName;
    private Boolean kuaidiNoHand;
    private List<StationServiceInfoDTO> stationServiceInfos = new ArrayList<StationServiceInfoDTO>();
    private Integer pickupService;
    private String pickupServiceDesc;

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public Long getStationId() {
        return stationId;
    }

    public void setStationId(Long stationId) {
        this.stationId = stationId;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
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

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getTownCode() {
        return townCode;
    }

    public void setTownCode(String townCode) {
        this.townCode = townCode;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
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

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public boolean isSupportWaybill() {
        return supportWaybill == null ? false : supportWaybill;
    }

    public void setSupportWaybill(Boolean supportWaybill) {
        this.supportWaybill = supportWaybill;
    }

    public boolean isSupportAlipay() {
        return supportAlipay == null ? false : supportAlipay;
    }

    public void setSupportAlipay(Boolean supportAlipay) {
        this.supportAlipay = supportAlipay;
    }

    public Integer getSendMailAbility() {
        return sendMailAbility;
    }

    public void setSendMailAbility(Integer sendMailAbility) {
        this.sendMailAbility = sendMailAbility;
    }

    public String getOfficeTime() {
        return officeTime;
    }

    public void setOfficeTime(String officeTime) {
        this.officeTime = officeTime;
    }

    public String getStationActivityName() {
        return stationActivityName;
    }

    public void setStationActivityName(String stationActivityName) {
        this.stationActivityName = stationActivityName;
    }

    public boolean isKuaidiNoHand() {
        return kuaidiNoHand == null ? false : kuaidiNoHand;
    }

    public void setKuaidiNoHand(Boolean kuaidiNoHand) {
        this.kuaidiNoHand = kuaidiNoHand;
    }

    public List<StationServiceInfoDTO> getStationServiceInfos() {
        return stationServiceInfos;
    }

    public void setStationServiceInfos(List<StationServiceInfoDTO> stationServiceInfos) {
        this.stationServiceInfos = stationServiceInfos;
    }

    public Integer getPickupService() {
        return pickupService;
    }

    public void setPickupService(Integer pickupService) {
        this.pickupService = pickupService;
    }

    public String getPickupServiceDesc() {
        return pickupServiceDesc;
    }

    public void setPickupServiceDesc(String pickupServiceDesc) {
        this.pickupServiceDesc = pickupServiceDesc;
    }
}
