/*
 * Serializable preset city picker address: a code and a name for each of province, city and area.
 * All six are strings that may be null.
 */
package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

/**
 * 城市选择器默认地址Model
 */

public class CityPickerAddressModel implements Serializable {
    public String provinceCode; // 省份编码
    public String cityCode; // 城市编码
    public String areaCode; // 区编码
    public String provinceName; // 省份名称
    public String cityName; // 城市名称
    public String areaName; // 区域名称

}
