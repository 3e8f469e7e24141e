/*
 * Carries the result of parsing an address: a success flag, contact name and mobile, the detail
 * text, a name plus a numeric code for each of four region levels, and a poi name and address.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FormatAddressResponseData implements IMTOPDataObject {
    public boolean parseSuccess;
    public String name;
    public String mobile;
    public String addrDetail;
    public String provinceName;
    public long provinceCode;
    public String cityName;
    public long cityCode;
    public String districtName;
    public long districtCode;
    public String streetName;
    public long streetCode;
    public String poiName; // (收货人所在城市)poi点名称
    public String poiAddress;// (收货人所在城市)poi地址
}
