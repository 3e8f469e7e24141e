/*
 * Serializable holder for one user address. It holds ids, the contact name and phone, province,
 * city and area names, the street address, coordinates, POI name and address, a default-address
 * flag and an integer identifier. toString prints every field on one line.
 */
package com.milavan.wireless.weex.model;

import java.io.Serializable;

public class UserAddressInfoResultData implements Serializable {
    public String addressId;
    public String userId;
    public String areaId;
    public String name;
    public String mobilePhone;
    public String addressBookType;
    /**
     * These three names start as empty strings rather than null, so until they are set toString
     * shows '' for them instead of 'null'.
     */
    public String provName = "";
    public String cityName = "";
    public String areaName = "";
    public String address;
    /**
     * Boxed Doubles, so a coordinate that was never set stays null and prints as null rather than
     * 0.0.
     */
    public Double longitude;
    public Double latitude;
    public String gmtModified;
    public String poiName;
    public String poiAddress;
    // 是否是淘宝默认地址
    public boolean isDefaultTaobaoAddress = false;
    public int addressBookAddressIdentifier;

    @Override
    public String toString() {
        // String fields are printed in single quotes, except userId, which is left bare like the
        // coordinates, flag and identifier; a null string prints as 'null' in quotes.
        return "UserAddressInfoResultData{" +
                "addressId='" + addressId + '\'' +
                ", userId=" + userId +
                ", areaId='" + areaId + '\'' +
                ", name='" + name + '\'' +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", addressBookType='" + addressBookType + '\'' +
                ", provName='" + provName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", areaName='" + areaName + '\'' +
                ", address='" + address + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", gmtModified='" + gmtModified + '\'' +
                ", poiName='" + poiName + '\'' +
                ", poiAddress='" + poiAddress + '\'' +
                ", isDefaultTaobaoAddress=" + isDefaultTaobaoAddress +
                ", addressBookAddressIdentifier=" + addressBookAddressIdentifier +
                '}';
    }
}
