/*
 * Maps one row of the guoguo_address_address_info table onto a BaseDO subclass whose public fields
 * are bound to columns through @Column. Each column name is declared once as a public String
 * constant, and the annotation reads that constant, so renaming a constant moves the field binding
 * with it. The class holds only data and has no behaviour of its own.
 */
package com.milavan.wireless.components.dao.db;

import com.milavan.wireless.cdss.orm.annotation.Column;
import com.milavan.wireless.cdss.orm.annotation.Table;
import com.milavan.wireless.cdss.orm.model.BaseDO;

import java.util.Date;

@Table("guoguo_address_address_info")
public class GuoguoAddress extends BaseDO {
    public static final String FEATURE = "feature";
    public static final String PROV_NAME = "prov_name";
    public static final String CITY_NAME = "city_name";
    public static final String AREA_ID = "area_id";
    public static final String AREA_NAME = "area_name";
    public static final String ADDRESS_ID = "address_id";
    public static final String GMT_MODIFIED = "gmt_modified";
    public static final String SOURCE = "source";
    public static final String IS_DEFAULT = "is_default";
    public static final String USER_ID = "user_id";
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";
    public static final String POI_ADDRESS = "poi_address";
    public static final String STREET_ID = "street_id";
    public static final String OPTIONS = "options";
    public static final String POI_NAME = "poi_name";
    public static final String ADDRESS = "address";
    public static final String MOBILE_PHONE = "mobile_phone";
    public static final String NAME = "name";
    public static final String STREET_NAME = "street_name";
    @Column(FEATURE)
    public String feature;
    @Column(PROV_NAME)
    public String provName;
    @Column(CITY_NAME)
    public String cityName;
    @Column(AREA_ID)
    public String areaId;
    @Column(AREA_NAME)
    public String areaName;
    @Column(ADDRESS_ID)
    public Long addressId;
    @Column(GMT_MODIFIED)
    public Date gmtModified;
    @Column(SOURCE)
    public Integer source;
    @Column(IS_DEFAULT)
    public Integer isDefault;
    @Column(USER_ID)
    public Long userId;
    @Column(LONGITUDE)
    public String longitude;
    @Column(LATITUDE)
    public String latitude;
    @Column(POI_ADDRESS)
    public String poiAddress;
    @Column(STREET_ID)
    public String streetId;
    @Column(OPTIONS)
    public Integer options;
    @Column(POI_NAME)
    public String poiName;
    @Column(ADDRESS)
    public String address;
    @Column(MOBILE_PHONE)
    public String mobilePhone;
    @Column(NAME)
    public String name;
    @Column(STREET_NAME)
    public String streetName;
}
