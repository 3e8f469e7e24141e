/*
 * Represents a saved address with contact, area, POI and coordinate data held in public fields.
 * Four getters (name, mobile phone, address and area id) turn null or empty values into "".
 * canEquals compares two objects through those same four getters. The other getters return their
 * fields as stored, null included.
 */
package com.milavan.commonlibrary.net.dto;

import android.text.TextUtils;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 地址对象
 */
public class UserAddressInfoData implements Serializable, IMTOPDataObject {

    // id
    public Long id;

    // 姓名
    public String name;

    // 邮编
    public String zipCode;

    // 地址类型
    public String addressType;

    // 地址
    public String address;

    // 地址编码
    public String areaId;

    // 省名称
    public String provName = "";

    // 城市名称
    public String cityName = "";

    // 区县
    public String areaName = "";

    // 本地保存时间
    public String localSaveTime;

    // 收货人手机
    public String mobilePhone;

    // 收货人固定电话
    public String telePhone;

    // 是否淘宝地址
    public boolean isTBPackage;

    // 原始的地址ID
    public String addressId;

    // 地址来源
    public int source;

    // 是否是默认地址
    public boolean isDefault;

    // 街道id
    public String streetId;

    // 街道名称
    public String streetName;

    // 所在地区名称
    public String areaString;

    public String poiName;
    public String poiAddress;
    /**
     * These are Double rather than double, so null means no coordinate. getLatitude and
     * getLongitude pass that null through.
     */
    public Double latitude;
    public Double longitude;


    // 时间
    public String gmtCreated;
    public String gmtModified;

    /**
     * Returns false for a null argument. Otherwise it compares only name, address, areaId and
     * mobilePhone, so a null name on one side and "" on the other count as equal. It does not
     * override equals(Object), so equals itself still compares identity.
     */
    public boolean canEquals(UserAddressInfoData object) {
        return object !=null && object.getName().equals(getName())
                && object.getAddress().equals(getAddress())
                && object.getAreaId().equals(getAreaId())
                && object.getMobilePhone().equals(getMobilePhone());
    }

    /**
     * TextUtils.isEmpty is true for null or zero length, so this getter never returns null and
     * canEquals can call equals on its result safely.
     */
    public String getName() {
        return TextUtils.isEmpty(name)?"":name;
    }
    public String getMobilePhone() {
        return TextUtils.isEmpty(mobilePhone)?"":mobilePhone;
    }
    public String getAddress() {
        return TextUtils.isEmpty(address)?"":address;
    }
    public String getAreaId() {
        return TextUtils.isEmpty(areaId)?"":areaId;
    }

    /**
     * Unlike getName, this returns the raw field, which may be null.
     */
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
        return this.longitude;
    }


    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return this.latitude;
    }


    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }
}
