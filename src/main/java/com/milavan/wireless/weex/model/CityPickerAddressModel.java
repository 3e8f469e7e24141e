/*
 * Holds a province, city and area selection, each stored as a name paired with its code.
 */
package com.milavan.wireless.weex.model;

public class CityPickerAddressModel {
    public String provinceName;
    public String provinceCode;
    public String cityName;
    public String cityCode;
    public String areaName;
    public String areaCode;
}
