/*
 * Holds one person's contact and address data (name, phone, province, city, area, street, detail
 * address, coordinates as text, POI name and address, source) and converts it to
 * UserAddressInfoData. isDataValid checks the minimum required fields, eq compares two records by
 * name, and convert2UserAddressInfo copies fields across while parsing the coordinates.
 */
package com.milavan.wireless.postman.data.api.entity.entry;

import android.text.TextUtils;
import android.util.Log;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.utils.StringUtil;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 用户信息
 */
public class CustomInfo implements Serializable, IMTOPDataObject {
    
    /**
     * 地址id
     */
    public String addressId;
    
    /**
     * 名称
     */
    public String name;
    
    /**
     * 手机号
     */
    public String phone;

    /**
     * 省份
     */
    public String provName;

    /**
     * 城市名称
     */
    public String cityName;


    /**
     * 区域id
     */
    public String areaId;

    /**
     * 区域名称
     */
    public String areaName;

    /**
     * 详细地址
     */
    public String address;


    /**
     * 街道id
     */
    public String streetId;

    /**
     * 街道名称
     */
    public String streetName;

    /**
     *经度
     */

    public String longitude;

    /**
     *纬度
     */
    public String latitude;

    /**
     * POIName
     */
    public String poiName;

    /**
     * POI地址
     */
    public String poiAddress;

    /**
     *地址来源
     */
    public int source;
    
    /**
     * Valid when name, phone and areaId are all non-empty; address, street and coordinates may
     * still be empty.
     */
    public boolean isDataValid() {
        return !TextUtils.isEmpty(this.name) && !TextUtils.isEmpty(this.phone) && !TextUtils.isEmpty(this.areaId);
    }
    
    public static boolean eq(CustomInfo p1, CustomInfo p2) {
        // Returns false unless both records exist and both names are non-empty. Only the names are
        // compared, so two records with the same name but different phones count as equal.
        return p1 != null && p2 != null && !TextUtils.isEmpty(p1.name) && !TextUtils.isEmpty(p2.name) ? 
                p1.name.equals(p2.name) : false;
    }

    /**
     * customInfo must be non-null. poiName and poiAddress are not copied, and the coordinate
     * strings are parsed into doubles rather than copied as text.
     */
    public static UserAddressInfoData convert2UserAddressInfo(CustomInfo customInfo){
        UserAddressInfoData userAddressInfoData = new UserAddressInfoData();
        // Parsing is guarded so bad coordinates do not stop the copy. With latitude "30.5" and
        // longitude "x", latitude is set, parseDouble throws on longitude, the error is logged,
        // and the remaining fields are still copied.
        try {
            if (!StringUtil.isEmpty(customInfo.latitude)){
                userAddressInfoData.setLatitude(Double.parseDouble(customInfo.latitude));
            }
            if (!StringUtil.isEmpty(customInfo.longitude)){
                userAddressInfoData.setLongitude(Double.parseDouble(customInfo.longitude));
            }
        } catch (Exception e){
            Log.e(CustomInfo.class.getName(), Log.getStackTraceString(e));
        }
        userAddressInfoData.name = customInfo.name;
        userAddressInfoData.address = customInfo.address;
        userAddressInfoData.provName = customInfo.provName;
        userAddressInfoData.mobilePhone = customInfo.phone;
        userAddressInfoData.areaId = customInfo.areaId;
        userAddressInfoData.addressId = customInfo.addressId;
        userAddressInfoData.areaName = customInfo.areaName;
        userAddressInfoData.source = customInfo.source;
        userAddressInfoData.cityName = customInfo.cityName;
        userAddressInfoData.streetId = customInfo.streetId;
        userAddressInfoData.streetName = customInfo.streetName;
        return userAddressInfoData;
    }
}
