package com.milavan.wireless.bean;

import java.util.Date;

/**
 * A stored address of the user, one row of USER_ADDRESS_INFO_DTO.
 */
public class UserAddressInfoDTO {

    private Long id;
    private String uuid;
    private String userid;
    private String addressId;
    private String name;
    private String mobilePhone;
    private String telePhone;
    private String zipCode;
    private String provName;
    private String cityName;
    private String areaName;
    private String areaId;
    private String areaString;
    private String address;
    private String formatAddress;
    private String poiAddress;
    private String poiName;
    private Double longitude;
    private Double latitude;
    private Integer isDefault;
    private Integer options;
    private Integer source;
    private Date gmtCreated;
    private Date gmtModified;
    private String localSaveTime;

    public UserAddressInfoDTO() {
    }

    public UserAddressInfoDTO(Long id, String uuid, String userid, String addressId, String name, String mobilePhone, String telePhone, String zipCode, String provName, String cityName, String areaName, String areaId, String areaString, String address, String formatAddress, String poiAddress, String poiName, Double longitude, Double latitude, Integer isDefault, Integer options, Integer source, Date gmtCreated, Date gmtModified, String localSaveTime) {
        this.id = id;
        this.uuid = uuid;
        this.userid = userid;
        this.addressId = addressId;
        this.name = name;
        this.mobilePhone = mobilePhone;
        this.telePhone = telePhone;
        this.zipCode = zipCode;
        this.provName = provName;
        this.cityName = cityName;
        this.areaName = areaName;
        this.areaId = areaId;
        this.areaString = areaString;
        this.address = address;
        this.formatAddress = formatAddress;
        this.poiAddress = poiAddress;
        this.poiName = poiName;
        this.longitude = longitude;
        this.latitude = latitude;
        this.isDefault = isDefault;
        this.options = options;
        this.source = source;
        this.gmtCreated = gmtCreated;
        this.gmtModified = gmtModified;
        this.localSaveTime = localSaveTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getTelePhone() {
        return telePhone;
    }

    public void setTelePhone(String telePhone) {
        this.telePhone = telePhone;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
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

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaString() {
        return areaString;
    }

    public void setAreaString(String areaString) {
        this.areaString = areaString;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public void setFormatAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getPoiAddress() {
        return poiAddress;
    }

    public void setPoiAddress(String poiAddress) {
        this.poiAddress = poiAddress;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public Integer getOptions() {
        return options;
    }

    public void setOptions(Integer options) {
        this.options = options;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public Date getGmtCreated() {
        return gmtCreated;
    }

    public void setGmtCreated(Date gmtCreated) {
        this.gmtCreated = gmtCreated;
    }

    public Date getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(Date gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getLocalSaveTime() {
        return localSaveTime;
    }

    public void setLocalSaveTime(String localSaveTime) {
        this.localSaveTime = localSaveTime;
    }
}
