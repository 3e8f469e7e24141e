/*
 * Holds one address split into province, city, district and street, each as a numeric code and a
 * name, together with the remaining road and number, a contact name and mobile, and a POI. It has
 * no behaviour, so every field is read and written directly.
 */
package com.milavan.wireless.mtop.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FormatAddressResponseData implements IMTOPDataObject {

    /**
     * Primitive boolean, false when never set, so the code and name fields below should not be
     * read as meaningful unless this is true.
     */
    public boolean parseSuccess;

    /**
     * 街道长单码
     */
    public long streetCode;

    /**
     * 区县长单码
     */
    public long districtCode;

    /**
     * 省份长单码
     */
    public long provinceCode;

    /**
     * 城市长单码
     */
    public long cityCode;

    /**
     * 去掉省市街道的路名+门牌号
     */
    public String addrDetail;

    /**
     * Name strings are kept apart from the long codes above, so a code and its name are not
     * checked against each other here.
     */
    public String streetName;

    public String districtName;

    public String provinceName;

    public String cityName;

    public String name;

    public String mobile;

    public String poiName;

    public String poiAddress;

}
