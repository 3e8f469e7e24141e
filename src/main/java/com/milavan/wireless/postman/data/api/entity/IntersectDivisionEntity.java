/*
 * Plain mtopsdk data object with public mutable fields. It holds code, name and AbbName strings
 * for province, city, district and street, plus an int divisionLevel and the hasDiffCode flag.
 */
package com.milavan.wireless.postman.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class IntersectDivisionEntity implements IMTOPDataObject {
    public String provinceCode;
    public String provinceName;
    public String provinceAbbName;

    public String cityCode;
    public String cityName;
    public String cityAbbName;

    public String districtCode;
    public String districtName;
    public String districtAbbName;

    public String streetCode;
    public String streetName;
    public String streetAbbName;

    public int divisionLevel;
    public boolean hasDiffCode;
}
