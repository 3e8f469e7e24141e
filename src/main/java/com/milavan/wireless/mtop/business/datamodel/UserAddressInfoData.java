/*
 * Holds one user address as the mtop layer delivers it. Contact, region and bookkeeping data sit
 * in public fields, while point-of-interest and coordinate data sit in private fields behind
 * accessors. canEquals decides whether two records are the same address by comparing name,
 * detailed address, area id and mobile phone through getters that replace blank values with an
 * empty string.
 */
package com.milavan.wireless.mtop.business.datamodel;

import com.milavan.wireless.utils.StringUtil;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UserAddressInfoData implements IMTOPDataObject {

    /*地址标示*/
    public String addressId;
    /*地址标签*/
    public String addressType;
    /*新增创建时间*/
    public String gmtCreated;
    /*地址修改时间*/
    public String gmtModified;
    /*姓名*/
    public String name;
    /*手机号码*/
    public String mobilePhone;
    /*电话号码*/
    public String telePhone;
    /*详细地址*/
    public String address;
    /*省份*/
    public String provName = "";
    /*城市*/
    public String cityName = "";
    /*地区*/
    public String areaName = "";
    /*地区id*/
    public String areaId;
    /*地区string形式*/
    public String areaString;
    /*邮编*/
    public String zipCode;
    /*是否默认地址*/
    public boolean isDefault;
    /*本地存储时间*/
    public String localSaveTime;

    /**
     * Point-of-interest name and address and the coordinates are reached only through getters and
     * setters. The coordinates are boxed Double, so they stay null until set, and canEquals
     * ignores all four.
     */
    private String poiName;
    private String poiAddress;
    private Double longitude;
    private Double latitude;


    /**
     * Returns false for a null argument. Otherwise all four compared values must match exactly
     * with case-sensitive String.equals, so records that differ only in addressId, label, zip
     * code, isDefault or coordinates still count as the same address.
     */
    public boolean canEquals(UserAddressInfoData hasSelectedAddress) {
        if (hasSelectedAddress == null) {
            return false;
        }

        if (hasSelectedAddress.getName().equals(this.getName()) &&
                hasSelectedAddress.getAddress().equals(this.getAddress()) &&
                hasSelectedAddress.getAreaId().equals(this.getAreaId()) &&
                hasSelectedAddress.getMobilePhone().equals(this.getMobilePhone())) {
            return true;
        }

        return false;
    }

    /**
     * Maps any value StringUtil.isBlank flags to "", so two records whose names are both flagged
     * blank compare equal in canEquals. The other three compared getters follow the same pattern.
     */
    public String getName() {
        return StringUtil.isBlank(this.name) ? "" : this.name;
    }

    public String getMobilePhone() {
        return StringUtil.isBlank(this.mobilePhone) ? "" : this.mobilePhone;
    }

    public String getAddress() {
        return StringUtil.isBlank(this.address) ? "" : this.address;
    }

    public String getAreaId() {
        return StringUtil.isBlank(this.areaId) ? "" : this.areaId;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getPoiAddress() {
        return poiAddress;
    }

    public void setPoiAddress(String poiAddress) {
        this.poiAddress = poiAddress;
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
}
