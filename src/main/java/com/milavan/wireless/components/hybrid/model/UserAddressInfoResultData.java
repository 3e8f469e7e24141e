/*
 * Serializable address record: ids, contact name and phone, region names, street, coordinates,
 * modification time, POI fields and two extra flags. All fields are public with no checks. Most
 * reference fields may be null, and toString prints them in one line.
 */
package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

/**
 * 地址信息
 */

public class UserAddressInfoResultData implements Serializable {

  public String addressId;
  public String userId;
  public String areaId;

  public String name;
  public String mobilePhone;

  public String addressBookType;
  /**
   * The three region names start as empty strings rather than null, though a caller can still
   * assign null.
   */
  public String provName = "";
  public String cityName = "";
  public String areaName = "";
  public String address;

  /**
   * Coordinates are boxed Doubles, so an unset value is null rather than 0.
   */
  public Double longitude;
  public String streetId;
  public String streetName;
  public Double latitude;
  public String gmtModified;

  //poi
  public String poiName;
  public String poiAddress;
  //是否是默认的地址
  public boolean isDefaultTaobaoAddress;
  //地址簿的唯一标识符
  public int addressBookAddressIdentifier;

  /**
   * Prints every field except streetId and streetName in one line. Ids and text fields are wrapped
   * in single quotes; userId, the coordinates and the two trailing values are not. For example, an
   * unset address prints address='null' and an unset longitude prints longitude=null.
   */
  @Override
  public String toString() {
    return "UserAddressInfoResultData{"
            + "addressId='" + addressId + '\''
            + ", userId=" + userId
            + ", areaId='" + areaId + '\''
            + ", name='" + name + '\''
            + ", mobilePhone='" + mobilePhone + '\''
            + ", addressBookType='" + addressBookType + '\''
            + ", provName='" + provName + '\''
            + ", cityName='" + cityName + '\''
            + ", areaName='" + areaName + '\''
            + ", address='" + address + '\''
            + ", longitude=" + longitude
            + ", latitude=" + latitude
            + ", gmtModified='" + gmtModified + '\''
            + ", poiName='" + poiName + '\''
            + ", poiAddress='" + poiAddress + '\''
            + ", isDefaultTaobaoAddress=" + isDefaultTaobaoAddress
            + ", addressBookAddressIdentifier=" + addressBookAddressIdentifier
            + '}';
  }
}
